package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.radio.v2.service.RadioService;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import java.util.ArrayList;

import app.article.Article;
import app.device.AppSettings;
import app.di.AppContainer;
import app.feed3.BaseListAdapter;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import menu.MenuAdapter;
import menu.MenuItem2;

/**
 * One block of the native article flow: a toolbar over a list of feed items. The flow stacks
 * blocks (home feed, a category, an issue's text view) and the top one is shown. The toolbar is
 * the app bar of article_flow_block_list with the layout of getToolbarViewId on top; the list's
 * rows come from the adapter a subclass sets.
 */
@SuppressLint("ViewConstructor")
public class FlowBlockListView extends CoordinatorLayout {

    public final NativeSmartFlow smartFlow;
    public SmartFlow.SmartFlowMode mMode;
    public FlowBlockCallbacks mListener;
    public ImageContext mPdf;
    public PageFitSelector mArticlePreviewLayoutManager;

    public BaseListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ImageView mHomeIcon;
    public ImageView mMenuNav;
    public View mSearchView;
    /**
     * Whether the home icon takes the flow back to the block under this one.
     */
    public boolean backEnabled;
    /**
     * The menu open from the toolbar's menu icon, while it is shown.
     */
    public ListPopupWindow activity;

    public FlowBlockListView(NativeSmartFlow smartFlow, SmartFlow.SmartFlowMode mode, FlowBlockCallbacks listener, ImageContext pdf, PageFitSelector articlePreviewLayoutManager) {
        super(smartFlow.getContext());
        this.smartFlow = smartFlow;
        this.mMode = mode;
        this.mListener = listener;
        this.mPdf = pdf;
        this.mArticlePreviewLayoutManager = articlePreviewLayoutManager;
        prepareLayout();
    }

    /**
     * The layout put on top of the app bar, above the toolbar's icons.
     */
    public int getToolbarViewId() {
        return R.layout.article_flow_toolbar;
    }

    /**
     * Inflates the block once: app bar, toolbar layout, list. The menu icon opens the menu of
     * getMenuNavItems.
     */
    public void prepareLayout() {
        if (recyclerView != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.article_flow_block_list, this, true);
        AppBarLayout appBar = findViewById(R.id.article_flow_appbar);
        View toolbarView = inflater.inflate(getToolbarViewId(), appBar, false);
        appBar.addView(toolbarView, 0);
        mHomeIcon = findViewById(R.id.toolbar_home);
        mMenuNav = findViewById(R.id.toolbar_menu_nav);
        mSearchView = findViewById(R.id.article_flow_search);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        ((CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        mMenuNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(view);
            }
        });
    }

    /**
     * The home icon goes back in the flow when the flow has a block under this one.
     */
    public void setupToolbar() {
        boolean showBack = smartFlow.getChildCount() > 1;
        setHomeIcon(R.drawable.ic_arrow_back_24dp, true, showBack, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backEnabled) {
                    smartFlow.goBack();
                } else if (mListener != null) {
                    mListener.onNavigateBack();
                }
            }
        });
    }

    public void setHomeIcon(int icon, boolean visible, boolean showBack, View.OnClickListener listener) {
        this.backEnabled = showBack;
        mHomeIcon.setImageResource(icon);
        mHomeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        mHomeIcon.setOnClickListener(listener);
    }

    /**
     * Tells the host the title and subtitle the block shows; a null one is not sent.
     */
    public void setTitleText(String title, String subtitle) {
        if (mListener == null) {
            return;
        }
        if (title != null) {
            mListener.onTitleChanged(title);
        }
        if (subtitle != null) {
            mListener.onSubtitleChanged(subtitle);
        }
    }

    /**
     * The entries of the toolbar's menu: the saved articles.
     */
    public ArrayList<MenuItem2> getMenuNavItems() {
        ArrayList<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(0, R.drawable.ic_bookmark, getResources().getString(R.string.saved_articles), null, new MenuItem2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MenuItem2 item, int position) {
                activity.dismiss();
                if (mListener != null) {
                    mListener.showBookmarks();
                }
            }
        }));
        return items;
    }

    public void showMenu(View anchor) {
        activity = new ListPopupWindow(getContext());
        activity.setAdapter(new MenuAdapter(getContext(), getMenuNavItems()));
        activity.setAnchorView(anchor);
        activity.setContentWidth(getResources().getDisplayMetrics().widthPixels / 2);
        activity.setModal(true);
        activity.show();
    }

    /**
     * The adapter position of the article, or with none the first visible position; -1 when
     * there is neither.
     */
    public int findVisiblePosition(Article article) {
        if (article != null && adapter != null) {
            return adapter.indexOfArticle(article);
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Brings the article's row to the top of the list.
     */
    public void scrollToArticle(Article article, boolean smooth) {
        if (adapter == null) {
            return;
        }
        int position = adapter.indexOfArticle(article);
        if (position < 0) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Listening needs both the radio and read-aloud features.
     */
    public boolean canListen() {
        AppSettings settings = AppContainer.getInstance().getSettings();
        return settings.readingSettings.radioEnabled && settings.features.ttsEnabled;
    }

    /**
     * Starts the listening service, which reads the open issue aloud.
     */
    public void startListening() {
        ContextCompat.startForegroundService(getContext(), new Intent(getContext(), RadioService.class));
    }

    public BaseListAdapter getMAdapter() {
        return adapter;
    }

    public void setMAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView getMRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getMLayoutManager() {
        return layoutManager;
    }

    /** Subscriptions the list view holds while it shows (the category view's follow state). */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
}
