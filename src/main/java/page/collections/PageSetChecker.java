/*
 * Checks only that the article selection passed in is not null, and keeps nothing from it.
 */
package page.collections;

import selection.ArticleSelection;

import kotlin.jvm.internal.Intrinsics;

public final class PageSetChecker {
    public PageSetChecker(ArticleSelection articleSelection) {
        Intrinsics.checkNotNullParameter(articleSelection, "pageSet");
    }
}
