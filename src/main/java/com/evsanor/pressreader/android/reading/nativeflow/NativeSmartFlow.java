package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;

import app.article.Article;
import app.article.Article2;
import app.articles.BaseFeed;
import app.articles.ProfileFeed2;
import app.articles.SimilarArticlesFeed;
import app.di.AppContainer;
import app.feed3.BaseListAdapter;
import app.home.ArticleActionListener;
import app.home.FlowBlockCallbacks;
import app.home.HomeFeedEventHandler;
import app.reading.widgets.PageFitSelector;
import comments.CommentPreviewData;
import ep.odyssey.ImageContext;
import flow.SmartFlowParams;
import lormerex.ArticlesViewModel;

/**
 * The smart flow drawn natively: a stack of blocks (FlowBlockListView) of which the top one is
 * shown, the home feed at the bottom in top-news mode. Opening a category, similar articles or an
 * issue's text view adds a block; back takes the top one away. What the blocks report goes to the
 * flow's listener through flowListener.
 */
public class NativeSmartFlow extends SmartFlowView {

    public static final int zeroIndex = 0;

    /**
     * Whether back takes away the top block before the host handles it.
     */
    public boolean backEnabled = true;
    /**
     * The router dialogs and screens opened from the flow are pushed on.
     */
    public Router dialogRouter;
    public Service service;
    public ImageContext pdfController;
    public PageFitSelector resizeHandler;
    /**
     * What the blocks report: articles open through the listener, back goes back in the flow; a
     * section header's taps (an ArticleActionListener's) do nothing here.
     */
    public final FlowBlockCallbacks flowListener = new ArticleActionListener() {
        @Override
        public void onArticleClick(Article article, View view) {
            if (eventListener != null) {
                eventListener.onArticleClick(article);
            } else {
                openArticleDetails(article);
            }
        }

        @Override
        public void onArticleSelectedAt(Article article) {
            openArticleDetails(article);
        }

        @Override
        public void onArticleMenu(Article article, CommentPreviewData commentPreviewData) {
            if (eventListener != null) {
                eventListener.onCommentRequested(article, commentPreviewData);
            }
        }

        @Override
        public void onNavigateBack() {
            if (canGoBack()) {
                goBack();
            } else if (eventListener != null) {
                eventListener.onBackRequested();
            }
        }

        @Override
        public void showBookmarks() {
            AppContainer.getInstance().getScreenNavigator().openBookmarks(dialogRouter);
        }

        @Override
        public void onTitleChanged(String title) {
            if (eventListener != null) {
                eventListener.onTitleChanged(title, false);
            }
        }

        /** A tap on an article row: the article opens with its lead image. */
        @Override
        public void onArticleAction(Article article, Article2 leadImage) {
            if (article.leadImage == null) {
                article.leadImage = leadImage;
            }
            onArticleClick(article, null);
        }

        /** The row's "more articles" line: the articles similar to it. */
        @Override
        public void onArticleShared(Article article) {
            showSimilarArticles(article);
        }

        @Override
        public void onFeedSectionSelected(HomeFeedSection section) {
            AppContainer.getInstance().getScreenNavigator().openHomeFeedSection(getRouter(), section);
        }

        @Override
        public void onSourceSelected(String channelId) {
            openProfile(channelId, null);
        }

        @Override
        public void openUrl(String url) {
            AppContainer.getInstance().getScreenNavigator().openExternalWebViewer(getContext(), url);
        }

        @Override
        public void onCommentClick(Article article, app.comments.model.Comment comment) {
            showComments(article, null);
        }

        @Override
        public void onWriteComment(Article article, CommentPreviewData commentPreviewData) {
            showComments(article, commentPreviewData);
        }

        @Override
        public void onLoginRequired() {
            AppContainer.getInstance().getScreenNavigator().openSignIn(getContext());
        }
    };

    public NativeSmartFlow(Context context) {
        super(context);
    }

    public NativeSmartFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(SmartFlow.SmartFlowMode mode, ViewGroup container, SmartFlowParams params, LifecycleOwner lifecycleOwner, ArticlesViewModel articlesViewModel, Router router) {
        super.initialize(mode, container, params, lifecycleOwner, articlesViewModel, router);
        this.dialogRouter = router;
        this.service = AppContainer.getInstance().getSessionStore().getActiveService();
        this.resizeHandler = new PageFitSelector(getContext(), 0, 0);
        // A flow opened in top-news mode shows the home feed at once; other modes add their block.
        startFlow();
    }

    /**
     * Shows the flow: in top-news mode the home feed is put at the bottom when no block is there
     * yet. The top block's home icon goes back in the flow, or with no block under it asks the
     * host to go back.
     */
    public void startFlow() {
        if (getChildCount() == 0 && mode == SmartFlow.SmartFlowMode.TopNews) {
            addView(new HomeFeedView(this, flowListener, pdfController, resizeHandler));
        }
        View top = lastChildOf(this);
        if (top instanceof FlowBlockListView) {
            ((FlowBlockListView) top).setupToolbar();
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Starts over from the mode's name with the article given first.
     */
    public void load(String modeName, String articleId) {
        if (modeName != null) {
            mode = SmartFlow.SmartFlowMode.valueOf(modeName);
        }
        params = new SmartFlowParams(articleId);
        removeAllViews();
        startFlow();
    }

    /**
     * Back to the home feed alone, loaded again; with a section id the feed scrolls to it.
     */
    public void resetTopNews(String sectionId, boolean reload) {
        if (reload || !(getChildAt(0) instanceof HomeFeedView)) {
            removeAllViews();
        } else {
            while (getChildCount() > 1) {
                removeView(lastChildOf(this));
            }
        }
        setMode(SmartFlow.SmartFlowMode.TopNews);
        startFlow();
        if (sectionId != null && getChildAt(0) instanceof HomeFeedView) {
            new HomeFeedEventHandler((HomeFeedView) getChildAt(0), 2).accept(sectionId);
        }
    }

    /**
     * Puts a block of the articles similar to the article on top.
     */
    public void showSimilarArticles(Article article) {
        showFeed(SmartFlow.SmartFlowMode.Similar, new SimilarArticlesFeed(article));
    }

    /**
     * Puts a block of the profile's feed on top; the bookmark id, when given, picks the profile's
     * bookmarks of that name.
     */
    @Override
    public void openProfile(String profileId, String bookmarkId) {
        showFeed(SmartFlow.SmartFlowMode.Profile, new ProfileFeed2(service, profileId, bookmarkId));
    }

    /** Puts a block of the feed on top, in the mode given. */
    public void showFeed(SmartFlow.SmartFlowMode mode, BaseFeed feed) {
        setMode(mode);
        FlowBlockListView block = new FlowBlockListView(this, mode, flowListener, pdfController, resizeHandler);
        block.mSearchView.setVisibility(View.GONE);
        block.adapter = new BaseListAdapter(feed, flowListener, pdfController, resizeHandler, mode, true, null);
        block.recyclerView.setAdapter(block.adapter);
        addView(block);
        startFlow();
    }

    public boolean shouldHandleBack() {
        return backEnabled && getChildCount() > 1;
    }

    @Override
    public boolean canGoBack() {
        return getChildCount() > 1;
    }

    /**
     * Takes the top block away; with only one left the listener is told.
     */
    @Override
    public void goBack() {
        if (canGoBack()) {
            hideOverlays();
            removeView(lastChildOf(this));
            View top = lastChildOf(this);
            if (top instanceof FlowBlockListView) {
                setMode(((FlowBlockListView) top).mMode);
                ((FlowBlockListView) top).setupToolbar();
            }
        } else {
            super.goBack();
        }
    }

    /**
     * Closes the menu of the top block, if open.
     */
    @Override
    public void hideOverlays() {
        View top = lastChildOf(this);
        if (top instanceof FlowBlockListView && ((FlowBlockListView) top).activity != null) {
            ((FlowBlockListView) top).activity.dismiss();
        }
    }

    /**
     * Hands the article over to the page it is on: the listener opens it and the flow gives way.
     */
    public void hideFlow(Article article, boolean animated, boolean keepShown) {
        hideOverlays();
        if (eventListener != null && article != null) {
            eventListener.onOpenArticle(article);
        }
        if (keepShown) {
            return;
        }
        if (animated) {
            animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                    setAlpha(1f);
                }
            });
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Opens the article over the page view, in the translation chosen, and leaves the flow.
     */
    public void openArticleInPage(Article article, Article2 leadImage, Object translation) {
        if (article == null) {
            return;
        }
        if (article.leadImage == null) {
            article.leadImage = leadImage;
        }
        hideFlow(article, false, false);
    }

    public static View lastChildOf(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    /**
     * The article's rows in every block are drawn again once a translation of it was chosen.
     */
    public static void updateFlowBlock(NativeSmartFlow flow, Article article, Object selection) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            View child = flow.getChildAt(i);
            if (!(child instanceof FlowBlockListView)) {
                continue;
            }
            BaseListAdapter adapter = ((FlowBlockListView) child).adapter;
            int position = adapter != null ? adapter.indexOfArticle(article) : -1;
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void releaseResources() {
        removeAllViews();
        super.releaseResources();
    }
}
