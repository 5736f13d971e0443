/*
 * Maps an ArticleItem to its article field, as a one-argument Kotlin function object for sequence
 * mapping.
 */
package app.publications2;

import feed.items.ArticleItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ArticleItemMapper extends Lambda implements Function1 {

    public static final ArticleItemMapper INSTANCE = new ArticleItemMapper();

    public ArticleItemMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object item) {

        // A null input casts without error and then throws from the check, named "it".
        ArticleItem it = (ArticleItem) item;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.article;
    }
}
