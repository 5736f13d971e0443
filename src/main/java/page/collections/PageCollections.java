/*
 * Holds an article selection together with a set of collection ids. The constructor throws on a
 * null argument, and the set is kept by reference, not copied.
 */
package page.collections;

import selection.ArticleSelection;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class PageCollections {
    public PageCollections(ArticleSelection articleSelection, Set<String> collectionIds) {
        Intrinsics.checkNotNullParameter(articleSelection, "pageSet");
        Intrinsics.checkNotNullParameter(collectionIds, "collectionIds");
        this.pageSet = articleSelection;
        this.collectionIds = collectionIds;
    }

    public final ArticleSelection pageSet;

    public final Set<String> collectionIds;
}
