/*
 * Mapper for two steps of BaseFeed.loadItems: step 0 appends the page to the feed and passes the
 * same list on, and any other step value returns the feed's loadRelatedData stream for the list.
 */
package app.articles;

import java.util.List;

import feed.items.FeedItem;

public final class FeedStepMapper implements io.reactivex.functions.Function {

    public final BaseFeed feed;

    public FeedStepMapper(BaseFeed feed, int step) {
        this.step = step;
        this.feed = feed;
    }

    public final int step;

    @Override
    public final Object apply(Object elements) {
        switch (step) {
            case 0: {
                List<FeedItem> list = (List<FeedItem>) elements;
                feed.addItems(list);
                return list;
            }
            default:
                return feed.loadRelatedData((List<FeedItem>) elements);
        }
    }
}
