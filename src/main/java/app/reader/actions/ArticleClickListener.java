/*
 * Handles a click on an article web view, with the action fixed by an integer kind. Kind 0 passes
 * the click and the view to the header handler, and every other kind reloads the web view.
 */
package app.reader.actions;

import android.view.View;

import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;

public final class ArticleClickListener implements View.OnClickListener {
    /**
     * Set once at construction; any value other than 0 takes the reload branch.
     */
    public final int kind;
    public final ArticleHtmlWebViewRoot webView;

    public ArticleClickListener(ArticleHtmlWebViewRoot webView, int i) {
        this.kind = i;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        ArticleHtmlWebViewRoot articleHtmlWebViewRoot;
        switch (this.kind) {
            case 0:
                ArticleHtmlWebViewRoot.onHeaderClick(this.webView, view);
                return;
            default:
                articleHtmlWebViewRoot = this.webView;
                int i = ArticleHtmlWebViewRoot.VIEW_MODE;
                articleHtmlWebViewRoot.reload();
                return;
        }
    }
}
