/*
 * Copies a list of FeedItem objects into a new ArrayList and leaves out view type 8 items whenever
 * parent.parent.showHidden is true. FeedPageMapper applies it to each parsed bookmark page.
 */
package app.articles;

import java.util.ArrayList;
import java.util.List;

import feed.items.FeedItem;

// Drops items of view type 8 when the feed hides them.
public final class BlockFilter<T, R> implements io.reactivex.functions.Function {
    public final FeedPageMapper parent;

    public BlockFilter(FeedPageMapper parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object o) {
        Iterable items = (List) o;
        ArrayList filtered = new ArrayList<>();
        for (Object t : items) {
            // Every element must be a FeedItem, or the cast throws.
            FeedItem block = (FeedItem) t;
            if (this.parent.parent.showHidden && block.viewType() == 8) {
                continue;
            }
            filtered.add(t);
        }
        return filtered;
    }
}
