/*
 * A one-argument Kotlin function object used as a sequence filter. invoke answers whether the
 * value is an ArticleItem, and null gives false.
 */
package app.publications2;

import feed.items.ArticleItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ArticleItemFilter extends Lambda implements Function1 {

    public static final ArticleItemFilter INSTANCE = new ArticleItemFilter();

    public ArticleItemFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object item) {
        return item instanceof ArticleItem;
    }
}
