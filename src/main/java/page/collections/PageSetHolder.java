/*
 * Wraps a single article selection, rejects null at construction and exposes it through a final
 * field.
 */
package page.collections;

import selection.ArticleSelection;

import kotlin.jvm.internal.Intrinsics;

public final class PageSetHolder {
    public PageSetHolder(ArticleSelection articleSelection) {
        Intrinsics.checkNotNullParameter(articleSelection, "pageSet");
        this.pageSet = articleSelection;
    }

    public final ArticleSelection pageSet;
}
