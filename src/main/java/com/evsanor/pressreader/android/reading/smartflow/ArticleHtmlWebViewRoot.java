package com.evsanor.pressreader.android.reading.smartflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONObject;

import app.article.Article;
import comments.CommentPreviewData;

/**
 * The web (HTML) form of the news flow: a web view running the flow's page, driven through its
 * TextViewAPI script. What the page asks of the app goes to the listener; switching between the
 * main flow and the publications goes to the callbacks.
 */
public class ArticleHtmlWebViewRoot extends SmartFlowView {
    /**
     * The flow's view mode: the page shows a list of articles.
     */
    public static final int VIEW_MODE = 0;

    public final WebView webView;
    public final ArticleController articleController;
    public Callbacks callbacks;
    public Listener listener;

    public ArticleHtmlWebViewRoot(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ArticleHtmlWebViewRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        articleController = new ArticleController(webView);
    }

    @Override
    public void setListener(Listener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    /**
     * Loads the flow's page again.
     */
    public void reload() {
        webView.reload();
    }

    /**
     * Scrolls the page to the article.
     */
    public void showArticle(Article article) {
        if (article != null) {
            articleController.evaluateJavascript("TextViewAPI.showArticle(" + JSONObject.quote(article.getRootTitle()) + ")");
        }
    }

    /**
     * A tap on the flow's header brings the page back to its top.
     */
    public static void onHeaderClick(ArticleHtmlWebViewRoot root, View view) {
        root.articleController.evaluateJavascript("TextViewAPI.scrollToTop()");
    }

    /**
     * Runs script in the flow's page; results are not needed.
     */
    public static final class ArticleController {
        public final WebView webView;

        public ArticleController(WebView webView) {
            this.webView = webView;
        }

        public void evaluateJavascript(String script) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Switches the host between its main flow and the publications.
     */
    public interface Callbacks {
        void showPublications();

        void showMain();
    }

    /**
     * What the flow asks of its screen; a screen overrides what it handles.
     */
    public abstract static class Listener {
        public void onTitleChanged(String title, boolean animated) {
        }

        public void onModeChanged(SmartFlow.SmartFlowMode mode) {
        }

        public void onOpenArticle(Article article) {
        }

        /** A tap on an article; a screen that handles only onOpenArticle opens it there. */
        public void onArticleClick(Article article) {
            onOpenArticle(article);
        }

        public void onShowComments(Article article, CommentPreviewData comment) {
        }

        /** The comments of an article asked for; by default shown as onShowComments shows them. */
        public void onCommentRequested(Article article, CommentPreviewData comment) {
            onShowComments(article, comment);
        }

        public void onEditPublications() {
        }

        public void onEditInterests() {
        }

        public void onAddInterests(boolean fromOnboarding) {
        }

        public void onContentReady() {
        }

        public void onPageLoaded() {
        }

        public void onBack() {
        }

        /** Back asked for from the flow's toolbar; by default the same as onBack. */
        public void onBackRequested() {
            onBack();
        }
    }
}
