/*
 * Feed adapter that gives view types 2 and 101 through 106 an ArticleViewHolder2 and passes every
 * other type on to FeedAdapter.
 */
package app.feed2;

import android.view.ViewGroup;

import app.feed.ParallaxViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CompactFeedAdapter extends FeedAdapter {
    @Override // app.feed.FeedViewHolderFactory, app.feed2.FeedAdapter
    public ParallaxViewHolder<?> createViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == 2 || viewType == 101 || viewType == 102 || viewType == 103 || viewType == 104 || viewType == 105 || viewType == 106) {
            ParallaxViewHolder<?> create = ArticleViewHolder2.create(viewGroup);
            // initDefaults is called on each new holder before it is returned.
            create.initDefaults();
            return create;
        }
        return super.createViewHolder(viewGroup, viewType);
    }
}
