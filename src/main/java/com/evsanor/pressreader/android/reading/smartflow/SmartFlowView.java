package com.evsanor.pressreader.android.reading.smartflow;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;

import app.article.Article;
import app.di.AppContainer;
import app.context.ContextModule;
import app.navigation3.ScreenNavigator;
import comments.CommentPreviewData;
import flow.SmartFlowParams;
import lormerex.ArticlesViewModel;

/**
 * The view a smart flow is shown in (the newsfeed layout's webview). It keeps the flow's mode,
 * the host it was opened from and the listener told about the flow's events; the native flow
 * builds on it.
 */
public class SmartFlowView extends FrameLayout {

    public SmartFlow.SmartFlowMode mode = SmartFlow.SmartFlowMode.None;
    public ArticleHtmlWebViewRoot.Listener eventListener;
    /**
     * The context of the screen the flow is hosted in; its router host is found from it.
     */
    public Context hostContext;
    public ViewGroup container;
    public SmartFlowParams params;
    public LifecycleOwner lifecycleOwner;
    public ArticlesViewModel articlesViewModel;
    public Router router;
    /**
     * Told when the flow's page adds or removes a bookmark or opens an opinion.
     */
    public ContextModule contextModule;
    /**
     * False while the activity is paused or another screen is over the flow.
     */
    public boolean lastChildActive = true;

    public SmartFlowView(Context context) {
        super(context);
        this.hostContext = context;
    }

    public SmartFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    public void initialize(SmartFlow.SmartFlowMode mode, ViewGroup container, SmartFlowParams params, LifecycleOwner lifecycleOwner, ArticlesViewModel articlesViewModel, Router router) {
        this.mode = mode;
        this.container = container;
        this.params = params;
        this.lifecycleOwner = lifecycleOwner;
        this.articlesViewModel = articlesViewModel;
        this.router = router;
    }

    public void setListener(ArticleHtmlWebViewRoot.Listener listener) {
        this.eventListener = listener;
    }

    public SmartFlow.SmartFlowMode getMode() {
        return mode;
    }

    /**
     * Tells the listener the mode changed, once it really did.
     */
    public void setMode(SmartFlow.SmartFlowMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (eventListener != null) {
                eventListener.onModeChanged(mode);
            }
        }
    }

    public Router getRouter() {
        return router != null ? router : ScreenNavigator.getRouter(hostContext);
    }

    public boolean canGoBack() {
        return false;
    }

    public void goBack() {
        if (eventListener != null) {
            eventListener.onBack();
        }
    }

    public void setLastChildActive(boolean active) {
        this.lastChildActive = active;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onFlowDetached() {
        hideOverlays();
    }

    public void openArticleDetails(Article article) {
        this.article = article;
        AppContainer.getInstance().getScreenNavigator().openArticleCard(getRouter(), article);
    }

    public void showComments(Article article, CommentPreviewData commentPreviewData) {
        openArticleDetails(article);
    }

    public void openProfile(String profileId, String bookmarkId) {
        setMode(SmartFlow.SmartFlowMode.Profile);
    }

    public void openDefaultProfile(String bookmarkId) {
        openProfile(null, bookmarkId);
    }

    /**
     * Hides what is shown over the flow (menus, popups); the plain view has none.
     */
    public void hideOverlays() {
    }

    public void releaseResources() {
        hideOverlays();
        this.eventListener = null;
        this.articlesViewModel = null;
    }

    /**
     * The flow page's script bridge; its requests run against the view it belongs to.
     */
    public class JsInterface {
        public final SmartFlowView outer = SmartFlowView.this;

        public Router getRouter() {
            return outer.getRouter();
        }
    }

    /**
     * The article last opened from the flow, or null.
     */
    public Article article;
    /**
     * The issue page the flow follows (1-based), or 0 before any.
     */
    public int page;

    public Article getArticle() {
        return article;
    }

    /**
     * While the keyboard is up the flow moves to the top of its container, so the field being
     * typed into stays in sight.
     */
    public void adjustForKeyboard() {
        setTop(0);
    }

    /**
     * Makes the flow follow the issue page the reader shows; done on the main thread.
     */
    public io.reactivex.Completable openPage(final int page) {
        return io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                SmartFlowView.this.page = page;
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
