/*
 * Handles a tap on the vote entry of an article's popup menu by constructing a VoteBar for the
 * stored article, anchored to the tapped view and given adapter.this$0.disposables; the VoteBar
 * instance is not kept.
 */
package app.reading.article;

import android.view.View;

import app.article.Article;
import menu.MenuItem2;
import app.reading.widgets.VoteBar;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

public final class ArticleClickListener implements MenuItem2.ClickListener {
    public final ArticleMenuPopup.VoteMenuItem adapter;
    public final Article article;

    public ArticleClickListener(ArticleMenuPopup.VoteMenuItem adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        new VoteBar(this.article, view, this.adapter.this$0.disposables, true);
    }
}
