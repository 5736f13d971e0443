/*
 * Groups article rows under a view type chosen by the caller. Both the title and the id come from
 * the first article, so the list must not be empty.
 */
package feed.items;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleGroupItem implements FeedItem {
    public final List<ArticleItem> articles;
    public final int viewType;

    public ArticleGroupItem(final int viewType, final List<ArticleItem> articles) {
        this.viewType = viewType;
        this.articles = articles;
    }

    @Override
    public int viewType() {
        return this.viewType;
    }

    @Override
    public String title() {
        // first throws on an empty list, and checkNotNull throws when the first article's title
        // field is null.
        final String title = CollectionsKt.first(this.articles).title;
        Intrinsics.checkNotNull(title);
        return title;
    }

    @Override
    public long getItemId() {
        // The id is the hash of the first article's display title, widened from int.
        return CollectionsKt.first(this.articles).article.getDisplayTitle().hashCode();
    }
}
