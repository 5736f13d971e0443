/*
 * Success callback that flags its CachedFeed as loaded, whatever value it receives.
 */
package app.articles;

import io.reactivex.functions.Consumer;

public final class LoadedMarker<T> implements Consumer {

	public final CachedFeed feed;

	public LoadedMarker(CachedFeed cachedFeed) {
		this.feed = cachedFeed;
	}

	@Override
	public void accept(Object obj) {
		feed.loadedFromServer = true;
	}
}
