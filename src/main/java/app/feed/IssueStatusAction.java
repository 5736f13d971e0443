/*
 * A Kotlin no-argument callback that, when run, opens the article's source issue through the
 * callbacks, positioned at the article.
 */
package app.feed;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.article.Article;
import app.article.Issue;
import app.home.FlowBlockCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Tap on the status line of an article that names its source issue: opens that issue at the
 * article.
 */
public final class IssueStatusAction extends Lambda implements Function0 {
    public final ArticlePreviewViewHolder holder;
    public final Article article;
    public final FlowBlockCallbacks callbacks;

    public IssueStatusAction(ArticlePreviewViewHolder holder, Article article, FlowBlockCallbacks callbacks) {
        super(0);
        this.holder = holder;
        this.article = article;
        this.callbacks = callbacks;
    }

    @Override
    public Object invoke() {
        Issue source = article.issue;
        // Without callbacks or a source issue the tap does nothing. With both, NewspaperInfo is
        // built from the issue id and given the article id, so the opened issue carries the
        // article to go to.
        if (callbacks != null && source != null) {
            NewspaperInfo info = NewspaperInfo.fromIssueId(source.getIssueId());
            info.articleId = article.getArticleId();
            callbacks.onNewspaperOpened(info, false);
        }
        return Unit.INSTANCE;
    }
}
