package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.articles.HomeFeedLoader;
import app.click.ClickActionListener;
import app.dispatch.SwitchRunnable;
import app.feed3.BaseListAdapter;
import app.home.FlowBlockCallbacks;
import app.home.HomeFeedRefreshListener;
import app.reader.ui.HomeFeed;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;

/**
 * The home feed block of the native flow (top news): the home feed's sections in a list that is
 * pulled down to load it again. A banner can be shown over the list.
 */
@SuppressLint("ViewConstructor")
public class HomeFeedView extends FlowBlockListView {

    public static final int DEFAULT_MODE = 0;
    public static final int getSearchModeState = 1;

    public final SwipeRefreshLayout refreshLayout;
    public FlowBlockCallbacks blockListener;
    public SmartFlow.SmartFlowMode feedMode = SmartFlow.SmartFlowMode.TopNews;
    public PageFitSelector feedSource;
    /**
     * The home feed section the block shows; null shows the whole home feed.
     */
    public String feedFilter;
    public View banner;

    public HomeFeedView(NativeSmartFlow smartFlow, FlowBlockCallbacks listener, ImageContext pdf, PageFitSelector articlePreviewLayoutManager) {
        super(smartFlow, SmartFlow.SmartFlowMode.TopNews, listener, pdf, articlePreviewLayoutManager);
        this.blockListener = listener;
        this.feedSource = articlePreviewLayoutManager;
        // The list goes into a pull-to-refresh layout in its place under the app bar.
        refreshLayout = new SwipeRefreshLayout(getContext());
        ViewGroup.LayoutParams listParams = recyclerView.getLayoutParams();
        int index = indexOfChild(recyclerView);
        removeView(recyclerView);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, index, listParams);
        refreshLayout.setOnRefreshListener(new HomeFeedRefreshListener(this, refreshLayout));
        mSearchView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        adapter = loadFeed(new HomeFeedLoader(null), buildFilter(feedFilter), blockListener, feedMode, feedSource, Boolean.TRUE, new SwitchRunnable(this, refreshLayout));
    }

    /**
     * With no block under the home feed, its home icon opens the app's home screen.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        if (!backEnabled) {
            setHomeIcon(R.drawable.ic_home, true, false, new ClickActionListener(this, smartFlow));
            // White on the app bar's teal, as the bar's search and menu icons.
            mHomeIcon.setImageTintList(getResources().getColorStateList(R.color.white));
        }
    }

    /**
     * The feed name the loader asks for: the section's, or none for the whole home feed.
     */
    public String buildFilter(String filter) {
        return TextUtils.isEmpty(filter) ? null : filter;
    }

    /**
     * The home feed's adapter over the loader's feed, shown in the list: the feed's sections with
     * the followed publications, the categories and the interests blocks among them. With refresh
     * set it loads at once, and the runnable runs once the items are in.
     */
    public BaseListAdapter loadFeed(HomeFeedLoader loader, String filter, FlowBlockCallbacks listener, SmartFlow.SmartFlowMode mode, PageFitSelector selector, Boolean refresh, Runnable onLoaded) {
        loader.feedName = filter;
        final BaseListAdapter feedAdapter = new HomeFeed(loader, listener, mPdf, selector, mode, refresh, onLoaded);
        // Once the page's rows are in, the runnable runs (the adapter keeps it but does not run it)
        // and the flow's listener is told the page loaded (the news feed screen hides its spinner).
        feedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (!feedAdapter.isLoading()) {
                    feedAdapter.unregisterAdapterDataObserver(this);
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                    if (smartFlow.eventListener != null) {
                        smartFlow.eventListener.onPageLoaded();
                    }
                }
            }
        });
        recyclerView.setAdapter(feedAdapter);
        return feedAdapter;
    }

    /**
     * Shows the banner at the top of the app bar in place of the one shown; null only removes it.
     */
    public void updateBanner(View view) {
        AppBarLayout appBar = findViewById(R.id.article_flow_appbar);
        if (banner != null) {
            appBar.removeView(banner);
        }
        banner = view;
        if (view != null) {
            appBar.addView(view, 0);
        }
    }
}
