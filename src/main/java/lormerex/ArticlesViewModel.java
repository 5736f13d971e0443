/*
 * Holds the state behind an articles screen: the article list, the active Service,
 * interstitial-visible and ads-loaded flags, and the analytics tracker and ad builder. Each
 * MutableLiveData is also exposed through a LiveData-typed field that points to the same object,
 * so writers and readers share one value. bindRecyclerView attaches a BaseListAdapter and keeps
 * articles current through AdapterChangeObserver and through ServicePair events handled by
 * PrimaryAccountObserver. onCleared releases both the subscriptions and the adapter's resources.
 */
package lormerex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.feed3.BaseListAdapter;

import ads.AdvertisementViewBuilder;

import analytics2.CompositeAnalyticsTracker;

import app.article.Article;

import app.rx.EventBus;

import stateevents.ServicePair;

import app.articles.BaseFeed;
import app.articles.LibraryFeedLoader;
import app.access.SingleEventLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlesViewModel extends ViewModel {

    public final CompositeAnalyticsTracker analyticsService;
    public final AdvertisementViewBuilder advertisementFramework;
    public final MutableLiveData<List<Article>> articles;
    public final LiveData<List<Article>> articlesLive;
    public final MutableLiveData<Service> service;
    public final LiveData<Service> serviceLive;
    public final MutableLiveData<Boolean> interstitialVisible;
    public final LiveData<Boolean> interstitialVisibleLive;
    public final MutableLiveData<Boolean> adsLoaded;
    public final LiveData<Boolean> adsLoadedLive;
    /** Set by the view when the opened article is not in the current list. */
    public final MutableLiveData<Boolean> articleMissingLive = new SingleEventLiveData<>();
    /** Set by the view once the viewed-article limit is reached. */
    public final MutableLiveData<Boolean> thresholdReachedLive = new SingleEventLiveData<>();
    /** Distinct articles viewed on this screen; off until a limit is set. */
    public final ViewedArticles viewedArticles = new ViewedArticles(0);

    /**
     * Holds the EventBus subscription made in bindRecyclerView so that onCleared can cancel it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Stays null until bindRecyclerView receives a non-null adapter; onCleared and trackEvent both
     * handle the null case.
     */
    public BaseListAdapter recyclerView;

    /**
     * Clears the view model's own subscriptions, then the adapter's, then calls prepare on the
     * feed; with no adapter bound, only the first step runs.
     */
    @Override
    public void onCleared() {
        this.disposables.clear();
        BaseListAdapter adapter = this.recyclerView;
        if (adapter != null) {
            adapter.getDisposables().clear();
            BaseFeed feed = adapter.getFeedSource();
            if (feed != null) {
                feed.prepare();
            }
        }
    }

    /**
     * A null adapter is ignored and leaves any earlier binding in place. The list is published
     * immediately, so observers do not wait for the first adapter change. Each call registers
     * another AdapterChangeObserver and another EventBus subscription, so binding the same adapter
     * twice duplicates both.
     */
    public final void bindRecyclerView(BaseListAdapter recyclerView) {
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            MutableLiveData<List<Article>> articles = this.articles;
            BaseFeed feed = recyclerView.getFeedSource();
            List<Article> listOf = feed != null ? feed.getArticles() : null;
            articles.setValue(listOf);
            recyclerView.registerAdapterDataObserver(new AdapterChangeObserver(recyclerView,this,recyclerView));
            // ServiceAddedFilter.instance and a PrimaryAccountObserver bound to this adapter are
            // passed into the chain, and the resulting disposable joins disposables.
            this.disposables.add(EventBus.instance.observe(ServicePair.class).f(ServiceAddedFilter.instance).i(kk.a_2.a()).l(new PrimaryAccountObserver<>(recyclerView,this,recyclerView)));
        }
    }

    public ArticlesViewModel(CompositeAnalyticsTracker analyticsService, AdvertisementViewBuilder advertisementFramework) {
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        Intrinsics.checkNotNullParameter(advertisementFramework, "advertisementFramework");
        this.analyticsService = analyticsService;
        this.advertisementFramework = advertisementFramework;
        this.articles = new MutableLiveData<>();
        this.articlesLive = articles;
        this.service = new MutableLiveData<>();
        this.serviceLive = service;
        this.interstitialVisible = new MutableLiveData<>();
        this.interstitialVisibleLive = interstitialVisible;
        this.adsLoaded = new MutableLiveData<>();
        this.adsLoadedLive = adsLoaded;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * The last argument is true only when a bound adapter's feed is a LibraryFeedLoader. With no
     * adapter or no feed it is false, because instanceof on null yields false.
     */
    public final void trackEvent(String category, String action, Article article) {
        CompositeAnalyticsTracker analyticsService = this.analyticsService;
        BaseListAdapter adapter = this.recyclerView;
        analyticsService.trackStoriesNavigation(category, action, article, (adapter != null ? adapter.getFeedSource() : null) instanceof LibraryFeedLoader);
    }
}
