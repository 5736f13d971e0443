/*
 * When an Observable built on it is subscribed, runs HomeFeed.loadBlocks with the loader's blocks
 * and the subscriber's emitter, blocking the subscribing thread while it waits for a service.
 */
package app.reader.ui;

import java.util.List;

import feed.items.FeedItem;
import reactive.Emitter;
import reactive.OnSubscribe;

public final class FeedSubscriber<T> implements OnSubscribe<List<FeedItem>> {
	public final HomeFeed.FlowBlocksLoader fetchRecommendedTags;

	public FeedSubscriber(HomeFeed.FlowBlocksLoader function) {
		this.fetchRecommendedTags = function;
	}

	@Override
	public final void subscribe(Emitter<List<FeedItem>> emitter) throws InterruptedException {
		HomeFeed.FlowBlocksLoader fetchRecommendedTags = this.fetchRecommendedTags;
		fetchRecommendedTags.homeFeed.loadBlocks(fetchRecommendedTags.list, emitter);
	}
}
