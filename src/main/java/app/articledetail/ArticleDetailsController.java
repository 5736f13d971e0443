/*
 * Shows a scrolling list of articles from a feed, opened at one chosen article. onCreateView
 * inflates the layout and removes the card styling when cards are off. It builds a list adapter
 * over readingSource, or over the current home feed when that is null, and takes the view model
 * factory and ad builder from the app component. It then wires an ArticlesView to an
 * ArticleFeedPresenter that tracks the current article. Rx work has two lifetimes:
 * viewSubscriptions is disposed when the view is destroyed, and detachSubscriptions, which holds
 * the read-count timer, is disposed and replaced on each detach. onSaveInstanceState copies the
 * shown article back into article, so a recreated view reopens at it.
 */
package app.articledetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.CompositeAnalyticsTracker;

import app.access.ServiceRepository;
import app.account2.AccountUtils;
import app.account3.AuthManagerLookup;
import ads.AdvertisementViewBuilder;
import app.article.Article;
import app.article.Issue;
import app.articles.BaseFeed;
import app.articles.BookmarkFeed;
import app.articles.CachedFeed;
import app.articles.HomeFeedHolder;
import app.di.AppComponent;
import app.di.AppContainer;
import app.di.ComponentHolder;
import app.di.DataSourceFactory;
import app.feed3.BaseListAdapter;
import app.logging.AppLog;
import app.navigation3.ScreenNavigator;
import smartpopup.SmartPopupListener;
import app.reading.article.ArticlePresenter;
import tracking.PageTracking;

import lormerex.ArticlesViewModel;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import ep.odyssey.ImageContext;
import rk.CompletableTimer;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailsController extends BaseController {
    /**
     * Filled from the app component in onCreateView. If it is still null when the view model is
     * needed, onCreateView throws an uninitialized-property exception instead of building the
     * list.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public AdvertisementViewBuilder advertisementFramework;
    /**
     * The feed the list pages through; null means the current home feed. It is handed to the
     * presenter exactly as stored, including null.
     */
    public BaseFeed readingSource;
    /**
     * Set by ReadCountTask after the timer fires, so later attaches of this controller start no
     * new timer.
     */
    public boolean readCountRecorded;
    public ArticlesView articlesView;
    /**
     * Run at the end of every detach, after the detach subscriptions are disposed.
     */
    public Runnable detachCallback;
    public CompositeAnalyticsTracker analyticsTracker;
    public CompositeDisposable viewSubscriptions;
    public CompositeDisposable detachSubscriptions;
    public ImageContext pdfDocumentController;
    public PageTracking.PageSource postTranslation;
    public ArticlePresenter articlesPresenter;
    /**
     * The article to open, which must be set before onCreateView. onSaveInstanceState overwrites
     * it with the article on screen.
     */
    public Article article;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        SmartPopupListener smartPopupListener;
        super.onActivityResult(i, i2, intent);
        ArticlePresenter presenter = this.articlesPresenter;
        if (presenter != null) {
            ArticleOpener articleOpener = presenter.nativeFlow;
            if (!(articleOpener == null || (smartPopupListener = articleOpener.openedFlow) == null)) {
                smartPopupListener.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        // The timer lives in detachSubscriptions, so detaching before 20 seconds cancels it, and
        // the next attach starts a fresh 20-second wait.
        if (!this.readCountRecorded) {
            // Count the article as read once it has stayed open for 20 seconds
            this.detachSubscriptions.add(new CompletableTimer(20L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new ReadCountTask(this)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_articleview, viewGroup, false);
        // With article cards disabled in the auth settings, the card look is removed. The side
        // padding views are hidden, the card width becomes -1 (MATCH_PARENT), the top and bottom
        // margins become 0 and the corner radius becomes 0. Each view is null-checked, so a layout
        // without one of them is still accepted.
        if (!AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").settings.articleCardsEnabled) {
            View findViewById = inflate.findViewById(R.id.article_card_view_padding_left);
            View findViewById2 = inflate.findViewById(R.id.article_card_view_padding_right);
            CardView cardView = (CardView) inflate.findViewById(R.id.article_card_view_wrapper);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            if (cardView != null) {
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = -1;
                }
            }
            ViewGroup.LayoutParams layoutParams2 = cardView == null ? null : cardView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
            if (marginLayoutParams != null) {
                marginLayoutParams.topMargin = 0;
            }
            ViewGroup.LayoutParams layoutParams3 = cardView == null ? null : cardView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams3 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams3 : null;
            if (marginLayoutParams2 != null) {
                marginLayoutParams2.bottomMargin = 0;
            }
            if (cardView != null) {
                cardView.setRadius(0.0f);
            }
        }
        BaseFeed baseFeed = this.readingSource;
        if (baseFeed == null) {
            HomeFeedHolder feedHolder = HomeFeedHolder.INSTANCE;
            baseFeed = HomeFeedHolder.current;
        }
        // The adapter keeps the feed as found, including any CachedFeed wrapper. Only the local
        // variable is unwrapped below.
        BaseListAdapter baseListAdapter = new BaseListAdapter(baseFeed, null, null, null, SmartFlow.SmartFlowMode.SmartFlow);
        baseListAdapter.setLoadThreshold(0);
        // A CachedFeed is unwrapped to its provider only so the bookmark check below can see the
        // real feed type.
        if (baseFeed instanceof CachedFeed) {
            baseFeed = ((CachedFeed) baseFeed).provider;
        }
        Collection collection = baseFeed instanceof BookmarkFeed ? ((BookmarkFeed) baseFeed).collection : null;
        String str = null;
        // The hashtag is the collection name only for a non-default bookmark collection. For
        // example, a bookmark feed on a collection named "Travel" gives "Travel", while the
        // default collection or any other feed type gives null.
        if (!(collection == null || collection.isDefault())) {
            str = collection.name;
        }
        Intrinsics.checkNotNullExpressionValue(inflate, "this");
        // With no article, the controller logs, pops itself and still returns the bare view, with
        // no presenter or list. The other lifecycle methods null-check both before use.
        if (this.article == null) {
            AppLog.error("ArticleDetailsViewController", "Trying to open null article");
            getRouter().popCurrentController();
        } else {
            AppComponent appComponent = ComponentHolder.component;
            // With no component, the fields keep whatever values they already had.
            if (appComponent != null) {
                AppComponent appComponent2 = appComponent;
                this.viewModelFactory = appComponent2.viewModelFactoryProvider.get();
                this.advertisementFramework = DataSourceFactory.provideCatalog(appComponent2.appModule);
            }
            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory != null) {
                // Keyed to this controller's ViewModelStore, so the same ArticlesViewModel
                // instance comes back each time the view is recreated while the controller lives.
                ViewModel viewModel = new ViewModelProvider(getViewModelStore(), factory).get(ArticlesViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
                ArticlesViewModel articlesViewModel = (ArticlesViewModel) viewModel;
                articlesViewModel.bindRecyclerView(baseListAdapter);
                Context context = inflate.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                AdvertisementViewBuilder advertisementViewBuilder = this.advertisementFramework;
                if (advertisementViewBuilder != null) {
                    this.articlesView = new ArticlesView(context, this, articlesViewModel, advertisementViewBuilder, false);
                    ArticlesView articlesView = this.articlesView;
                    if (articlesView != null) {
                        articlesView.setOnlineFeed(true);
                    }
                    ArticlesView articlesView2 = this.articlesView;
                    if (articlesView2 != null) {
                        articlesView2.setExplicitHashtag(str);
                    }
                    View findViewById3 = inflate.findViewById(R.id.background_view);
                    if (findViewById3 != null) {
                        findViewById3.setOnClickListener(new CloseClickListener(this));
                    }
                    ((LinearLayout) inflate.findViewById(R.id.root_view)).addView(this.articlesView);
                    Article article2 = this.article;
                    if (article2 != null) {
                        CurrentArticleViewProvider currentArticleViewProvider = new CurrentArticleViewProvider(this);
                        ArticleToolsBlockProvider articleToolsBlockProvider = new ArticleToolsBlockProvider(this);
                        BaseFeed baseFeed2 = this.readingSource;
                        AnimatedPagePreviewProvider animatedPagePreviewProvider = new AnimatedPagePreviewProvider(this);
                        // The presenter gets this controller in two roles, three providers built
                        // on it, and the stored readingSource.
                        ArticlePresenter presenter = new ArticleFeedPresenter(this, this, currentArticleViewProvider, articleToolsBlockProvider, baseFeed2, animatedPagePreviewProvider);
                        this.articlesPresenter = presenter;
                        // The current article is set before the listeners are attached and before
                        // loadArticles runs.
                        presenter.setCurrentArticle(article2);
                        ArticlesView articlesView3 = this.articlesView;
                        if (articlesView3 != null) {
                            articlesView3.setOnArticleSelectedListener(new ArticleSelectListener(this));
                        }
                        ArticlesView articlesView4 = this.articlesView;
                        if (articlesView4 != null) {
                            articlesView4.setListener(presenter);
                        }
                        ArticlesView articlesView5 = this.articlesView;
                        if (articlesView5 != null) {
                            articlesView5.setPdfDocumentController(this.pdfDocumentController);
                        }
                        ArticlesView articlesView6 = this.articlesView;
                        if (articlesView6 != null) {
                            // The service key comes from the article's issue library item. With no
                            // issue or no item, null is passed to findByKeyOrDefault.
                            ServiceRepository accountManager = AccountUtils.getAccountManager("ServiceLocator.getInstance()");
                            String serviceName = null;
                            Issue issue = article2.issue;
                            if (issue != null) {
                                MyLibraryItem libraryItem = issue.getLibraryItem();
                                if (libraryItem != null) {
                                    serviceName = libraryItem.getServiceName();
                                }
                            }
                            articlesView6.setService(accountManager.findByKeyOrDefault(serviceName));
                        }
                        ArticlesView articlesView7 = this.articlesView;
                        if (articlesView7 != null) {
                            articlesView7.setMode(SmartFlow.SmartFlowMode.TopNews);
                        }
                        ArticlesView articlesView8 = this.articlesView;
                        if (articlesView8 != null) {
                            articlesView8.setPostTranslation(this.postTranslation);
                        }
                        ArticlesView articlesView9 = this.articlesView;
                        if (articlesView9 != null) {
                            articlesView9.loadArticles(article2);
                        }
                        ArticlesView articlesView10 = this.articlesView;
                        if (articlesView10 != null) {
                            // Moves the list to the opened article's position in the adapter, so
                            // the screen starts on that article, not at the top of the feed.
                            int position = baseListAdapter.getArticlePosition(article2);
                            articlesView10.recyclerView.scrollToPosition(position);
                        }
                    } else {
                        String message = "Attempt to open null article";
                        throw new IllegalArgumentException(message.toString());
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdvertisementFramework");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        }
        // The article-screen analytics event is sent only when an article is set and an Activity
        // can be found from the view's context.
        Article article3 = this.article;
        if (article3 != null) {
            Activity activity = ScreenNavigator.RouterLookup.findActivity(inflate.getContext());
            if (activity != null) {
                CompositeAnalyticsTracker compositeAnalyticsTracker = this.analyticsTracker;
                Intrinsics.checkNotNullExpressionValue(compositeAnalyticsTracker, "mAnalyticsTracker");
                compositeAnalyticsTracker.trackArticleTextScreen(activity, article3);
            }
        }
        return inflate;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // This container is not replaced here. A disposed RxJava CompositeDisposable disposes
        // anything added to it afterwards at once.
        this.viewSubscriptions.dispose();
        ArticlePresenter presenter = this.articlesPresenter;
        if (presenter != null) {
            // The presenter's flow is released before the base class tears down the view.
            presenter.releaseFlow();
        }
        super.onDestroyView(view);
    }

    @Override
    public void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        detachSubscriptions.dispose();
        // A fresh container is needed because the old one, once disposed, would dispose the next
        // attach's timer the moment it is added.
        detachSubscriptions = new CompositeDisposable();
        Runnable runnable = detachCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        ArticlesView articlesView = this.articlesView;
        if (articlesView != null) {
            // Only a non-null current article replaces the stored one, so state saved before the
            // list loads keeps the original article.
            Article currentArticle = articlesView.getCurrentArticle();
            if (currentArticle != null) {
                this.article = currentArticle;
            }
        }
    }

    /**
     * The analytics tracker is fixed from the app container at construction. Both subscription
     * containers start empty here.
     */
    public ArticleDetailsController() {
        AppContainer companion = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(companion, "ServiceLocator.getInstance()");
        this.analyticsTracker = companion.analyticsTracker;
        this.viewSubscriptions = new CompositeDisposable();
        this.detachSubscriptions = new CompositeDisposable();
    }
}
