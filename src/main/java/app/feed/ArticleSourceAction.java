/*
 * No-argument Kotlin function that opens an article's source. invoke reads the article's byline,
 * stops if it is null, passes the byline's channel id to the presenter's onSourceSelected, and
 * returns Unit.
 */
package app.feed;

import app.article.Article;
import app.article.Byline;
import app.bookmarks.ActionDispatcher;
import app.home.FlowBlockCallbacks;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArticleSourceAction extends Lambda implements Function0 {
    public final FlowBlockCallbacks presenter;
    public final Article article;

    @Override
    public Object invoke() {
        ActionDispatcher.ActionCallback callback = presenter;
        Article article = this.article;
        Byline source = article.byline;
        // A missing byline throws here, before any callback runs.
        Intrinsics.checkNotNullParameter(source, "article.source");
        callback.onSourceSelected(source.getChannelId());
        return Unit.INSTANCE;
    }

    public ArticleSourceAction(FlowBlockCallbacks presenter, Article article) {
        super(0);
        this.presenter = presenter;
        this.article = article;
    }


}
