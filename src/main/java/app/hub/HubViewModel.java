/*
 * Backs the publications hub screen: hubData holds the loaded PublicationData, and the other
 * getters are views of it or side channels beside it. The constructor subscribes to EventBus event
 * types, runs ServiceSetupTask and then loadPublications, and starts the RSS feed load when that
 * API is configured. loadPublications builds a filter with createFilter and sends each catalog
 * result through handleCatalogResult, which updates flags, the issue-date loader and the
 * prefetcher before FilterCallable processes the list. onOpen, onStop and a delayed reset move
 * state between ScreenState values, and that state decides whether a favorite change reloads.
 */
package app.hub;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;

import base.BaseViewModel;

import app.rx.EventBus;

import collections.viewmodel.CollectionsViewModel;

import app.access.Resource;

import app.device.AppSettings;

import app.di.AppContainer;

import app.catalog.CatalogRepository;
import feed.FeedResultConsumer;

import app.issues5.IssueDatesLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import kotlin.Unit;

import livedata.ResourceUtils;

import app.account3.ServiceLookup;
import app.locator.SettingsLookup;

import app.publication.PublicationData;

import app.repository.LatestIssuesRepository;
import app.repository.NewspaperCatalogRepository;

import app.content.AppUtilsKt;

import stateevents.CatalogRequest;
import stateevents.CatalogResult;
import stateevents.NewspaperListHolder;
import stateevents.PublicationFavoriteChangedEvent;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

import kotlin.jvm.internal.Intrinsics;

import updates.UpdateEvent;

import app.image.AppUtils;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class HubViewModel extends BaseViewModel implements HomeViewModel {
    public final Bundle args;
    /**
     * Created at most once, in handleCatalogResult, and only when the news feed API is neither
     * PublicationsRSSFeed nor None.
     */
    public CollectionsViewModel prefetcher;
    /**
     * Read once from the library settings; createFilter uses it only when latestIssuesMode is
     * false. It is separate from isFavoritesOnly(), which reads the "no_feed" argument.
     */
    public boolean favoritesOnly;
    /**
     * Kept apart from the inherited disposables: it holds the onOpen favorite handler and the
     * onStop timer. It is cleared on each open, when that timer fires and in onCleared.
     */
    public final io.reactivex.disposables.CompositeDisposable subscriptions;

    public final NewspaperCatalogRepository refreshHandler;
    public final LatestIssuesRepository latestIssues;
    public final AppSettings settings;

    /**
     * True until ServiceSetupTask sets it for the current service. createFilter, getHubData,
     * getIsEmptyState and applySearchRequest read it at call time, so a load started while it is
     * still true uses the latest-issues filter.
     */
    public boolean latestIssuesMode;
    /**
     * Central state of the screen; getHubData and getIsEmptyState map over it, and getNewspapers
     * reads its current value.
     */
    public final MutableLiveData<Resource<PublicationData>> hubData;
    public final CatalogRepository feedLoader;
    public final MutableLiveData<Resource<List<String>>> feedData;
    /**
     * None when idle, Opened after onOpen, and Closed from onStop until the three-second timer
     * sets None again; both favorite-change handlers check it.
     */
    public ScreenState state = ScreenState.None;
    /**
     * Null until a catalog result with at least one newspaper arrives while hubData shows no list;
     * replaced only when the first newspaper's cid changes.
     */
    public IssueDatesLoader issueCache;
    public final AppSettings.Sort sortMode;
    /**
     * Fixed at construction: true when the "no_feed" argument is set or the news feed API is None.
     */
    public final boolean isSingleTitle;
    /**
     * True only when the first section of the getOem_home() configuration has Type.All; false when
     * that configuration has no sections.
     */
    public final boolean isAllType;
    public final MutableLiveData<HomeViewModel.ModelState> events;
    /**
     * Set by ServiceSetupTask when a current service exists; otherwise it stays null.
     */
    public String pageSlug;
    public final MutableLiveData<Boolean> multiTitleFlag;
    /**
     * Posted with the size of the newspaper list whenever handleCatalogResult treats a result as a
     * new list.
     */
    public final MutableLiveData<Integer> progress;

    public HubViewModel(Application application, Bundle args) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.args = args;
        settings = SettingsLookup.getSettings("ServiceLocator.getInstance()");
        subscriptions = new io.reactivex.disposables.CompositeDisposable();
        favoritesOnly = SettingsLookup.getSettings("ServiceLocator.getInstance()").library.favoritesOnly;
        refreshHandler = new NewspaperCatalogRepository();
        latestIssues = new LatestIssuesRepository(application.getResources()
                .getInteger(com.holamx.ipad.stdviewer.R.integer.publications_latest_issues_count), 0, 2);
        sortMode = SettingsLookup.getSettings("ServiceLocator.getInstance()").catalog.sort;
        // Start in latest-issues mode; ServiceSetupTask, run in the chain below, may set it to
        // false.
        latestIssuesMode = true;
        // For example, with no "no_feed" argument and API PublicationsRSSFeed this is false; with
        // API None it is true either way.
        isSingleTitle = isFavoritesOnly() || settings.catalog.newsFeedApi == AppSettings.NewsFeedApi.None;
        Section fromItems = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        isAllType = (fromItems != null ? fromItems.getType() : null) == Type.All;
        hubData = new MutableLiveData<>();
        feedLoader = new CatalogRepository(application);
        feedData = new MutableLiveData<>();
        events = new MutableLiveData<>();
        multiTitleFlag = new MutableLiveData<>();
        progress = new MutableLiveData<>();
        ResourceUtils.reset(hubData);
        // NewspaperListHolder, CatalogRequest and CatalogResult events all reload through
        // loadPublications without clearing refreshHandler first.
        disposables.add(EventBus.instance.eventsOfType(NewspaperListHolder.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                HubViewModel.this.loadPublications();
            }
        }));
        disposables.add(EventBus.instance.eventsOfType(CatalogRequest.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                HubViewModel.this.loadPublications();
            }
        }));
        disposables.add(EventBus.instance.eventsOfType(CatalogResult.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                HubViewModel.this.loadPublications();
            }
        }));
        // A ServicePair event clears refreshHandler before reloading and also emits
        // ModelStateReady.
        disposables.add(EventBus.instance.eventsOfType(ServicePair.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                HubViewModel.resetAndReload(HubViewModel.this);
            }
        }));
        // A service change only resets hubData and does not reload by itself.
        disposables.add(EventBus.instance.eventsOfType(ServiceChangedEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                ResourceUtils.reset(HubViewModel.this.hubData);
            }
        }));
        // An UpdateEvent only signals ModelStateReady; no data is reloaded.
        disposables.add(EventBus.instance.eventsOfType(UpdateEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                HubViewModel.this.emitEmptyEvent();
            }
        }));
        // A favorite change reloads at once unless the screen is Opened. While Opened it is left
        // to the onOpen handler, which reloads only once state has become Closed.
        disposables.add(EventBus.instance.eventsOfType(PublicationFavoriteChangedEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) {
                HubViewModel viewModel = HubViewModel.this;
                if (viewModel.state != ScreenState.Opened) {
                    HubViewModel.resetAndReload(viewModel);
                }
            }
        }));
        io.reactivex.disposables.CompositeDisposable compositeDisposable = disposables;
        ServiceSetupTask setupTask = new ServiceSetupTask(this);
        // ServiceSetupTask sets latestIssuesMode, which createFilter inside loadPublications
        // reads. The chain is added to disposables, so onCleared disposes it.
        compositeDisposable.add(new rk.f_2(setupTask).t(Schedulers.io()).m(AndroidSchedulers.mainThread()).q(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                HubViewModel.this.loadPublications();
            }
        }));
        // Does nothing unless the news feed API is PublicationsRSSFeed.
        loadFeedIfRss();
    }

    @Override
    public boolean isFavoritesOnly() {
        Bundle bundle = args;
        // False when the screen was created without arguments; a missing key also gives false.
        return bundle != null ? bundle.getBoolean("no_feed") : false;
    }

    @Override
    public AppSettings.NewsFeedApi getNewsFeedApi() {
        // Reads the settings on each call, so the result can differ from the value isSingleTitle
        // was built from.
        return SettingsLookup.getSettings("ServiceLocator.getInstance()").catalog.newsFeedApi;
    }

    @Override
    public boolean isSingleTitleMode() {
        // Like getNewsFeedApi, this is read fresh from settings on every call.
        return SettingsLookup.getSettings("ServiceLocator.getInstance()").catalog.singleTitle;
    }

    @Override
    public NewspaperFilter createFilter(Service service) {
        String text = AppUtils.getString(this, com.holamx.ipad.stdviewer.R.string.newspaper_details_label);
        // An empty label falls back to the placeholder string, so the filter title is never the
        // empty label.
        boolean isEmpty = text.length() == 0;
        if (isEmpty == true) {
            text = AppUtils.getString(this, com.holamx.ipad.stdviewer.R.string.newspaper_details_label_placeholder);
        }
        NewspaperFilter.SortType sort = null;
        NewspaperFilter filter = null;
        // latestIssuesMode takes precedence over favoritesOnly. Example: with latestIssuesMode
        // false and favoritesOnly true, the filter is Favorites, sorted by Order when the API is
        // None and by Date for any other API. With both false, it is All sorted by Order.
        if (latestIssuesMode) {
            filter = new NewspaperFilter(NewspaperFilter.FilterMode.LatestIssueDates);
            filter.setSort(NewspaperFilter.SortType.Date);
            filter.setService(service);
            filter.setTitle(text);
            filter.setPath(service.getName());
            // Only the latest-issues filter skips supplement selection.
            filter.skipSupplementsSelection = true;
        } else if (favoritesOnly) {
            filter = new NewspaperFilter(NewspaperFilter.FilterMode.Favorites);
            switch (settings.catalog.newsFeedApi) {
                case None:
                    sort = NewspaperFilter.SortType.Order;
                    break;
                default:
                    sort = NewspaperFilter.SortType.Date;
                    break;
            }
            filter.setSort(sort);
            filter.setService(service);
            filter.setTitle(text);
            filter.setPath(service.getName());
        } else {
            filter = new NewspaperFilter(NewspaperFilter.FilterMode.All);
            filter.setSort(NewspaperFilter.SortType.Order);
            filter.setService(service);
            filter.setTitle(text);
            filter.setPath(service.getName());
        }
        return filter;
    }

    @Override
    public LiveData<Resource<Boolean>> getIsEmptyState() {
        // Each call builds a new mapped LiveData. latestIssuesMode is read per emission, so in
        // latest-issues mode every value maps with false.
        return androidx.lifecycle.Transformations.map(hubData, new androidx.arch.core.util.Function() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                boolean latestMode = HubViewModel.this.latestIssuesMode;
                boolean empty = false;
                // Empty only for a Success whose issues, latestIssues and newspapers are all
                // empty; every other resource is passed to resource.map(false).
                if (!latestMode && resource instanceof Resource.Success) {
                    Resource.Success success = (Resource.Success) resource;
                    if (((PublicationData) success.data).issues.isEmpty()
                            && ((PublicationData) success.data).latestIssues.isEmpty()
                            && ((PublicationData) success.data).newspapers.isEmpty()) {
                        empty = true;
                    }
                }
                return resource.map(empty);
            }
        });
    }

    @Override
    public LiveData<Resource<PublicationData>> getHubData() {
        return androidx.lifecycle.Transformations.map(hubData, new androidx.arch.core.util.Function() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                HubViewModel viewModel = HubViewModel.this;
                // In latest-issues mode without the "no_feed" argument, values pass through
                // unchanged. Otherwise a Success with anything in issues, latestIssues or
                // newspapers passes, and a resource AppUtilsKt.isError accepts becomes a Failure
                // with the connection message. Everything else becomes Loading. Example: a Success
                // holding three newspapers passes, while a Success with all three collections
                // empty shows as Loading.
                if (!viewModel.latestIssuesMode || viewModel.isFavoritesOnly()) {
                    if (resource instanceof Resource.Success) {
                        Resource.Success success = (Resource.Success) resource;
                        if (!((PublicationData) success.data).issues.isEmpty()
                                || !((PublicationData) success.data).latestIssues.isEmpty()
                                || !((PublicationData) success.data).newspapers.isEmpty()) {
                            Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !r\u2026Data>()\n                }");
                            return resource;
                        }
                    }
                    if (AppUtilsKt.isError(resource)) {
                        resource = new Resource.Failure<>(AppUtils.getString(HubViewModel.this,
                                com.holamx.ipad.stdviewer.R.string.error_connection), true, null, false, 12);
                    } else {
                        resource = new Resource.Loading<>(null, false, 3);
                    }
                }
                Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !r\u2026Data>()\n                }");
                return resource;
            }
        });
    }

    @Override
    public LiveData getEvents() {
        return events;
    }

    @Override
    public List<HubItem.Newspaper> getNewspapers() {
        List<HubItem.Newspaper> newspapers;
        // Returns CollectionsKt.emptyList(), never null, when there is no resource, no data or no newspaper list.
        Resource<PublicationData> resource = hubData.getValue();
        if (resource != null) {
            PublicationData data = resource.getData();
            if (data != null) {
                newspapers = data.newspapers;
                if (newspapers == null) {
                    newspapers = CollectionsKt.emptyList();
                }
            } else {
                newspapers = CollectionsKt.emptyList();
            }
        } else {
            newspapers = CollectionsKt.emptyList();
        }
        return newspapers;
    }

    @Override
    public LiveData getMultiTitleFlag() {
        return multiTitleFlag;
    }

    @Override
    public void onOpen() {
        // Opened is set before the favorites subscription exists. subscriptions.clear() runs first, so
        // the idle timer from onStop and any listener from an earlier open are dropped.
        events.setValue(new HomeViewModel.ModelState.Opened());
        state = ScreenState.Opened;
        subscriptions.clear();
        io.reactivex.disposables.CompositeDisposable openSubscriptions = subscriptions;
        jk.i_2 favoriteEvents = EventBus.instance.eventsOfType(PublicationFavoriteChangedEvent.class);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Math.max(0L, 1L) is 1, so the favorite stream is built with one second, TimeUnit.SECONDS
        // and the computation scheduler.
        openSubscriptions.add(new sk.d_2<>(favoriteEvents, Math.max(0L, 1L), timeUnit, scheduler, false).q(Schedulers.io())
                .i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object event) {
                        HubViewModel viewModel = HubViewModel.this;
                        // This handler lives in subscriptions, which the onStop timer clears, so
                        // it can reload only between onStop and that timer firing.
                        if (viewModel.state == ScreenState.Closed) {
                            HubViewModel.resetAndReload(viewModel);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        // While Closed, both favorite handlers reload on a favorite change until the timer resets
        // state.
        state = ScreenState.Closed;
        // Return to the idle state a few seconds after closing
        subscriptions.add(rk.e_2.a.h(3L, TimeUnit.SECONDS).t(Schedulers.io()).m(AndroidSchedulers.mainThread()).q(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                HubViewModel viewModel = HubViewModel.this;
                viewModel.state = ScreenState.None;
                viewModel.subscriptions.clear();
            }
        }));
        // These are the same steps as resetAndReload: refreshHandler is cleared, then the list
        // reloads and ModelStateReady is signalled.
        refreshHandler.clear();
        loadPublications();
        emitEmptyEvent();
    }

    @Override
    public void onCleared() {
        // Releases the subscription sets held here: its own set, the feed loader's two, both
        // repositories, the issue-date loader if one was created, and last the inherited
        // disposables.
        subscriptions.clear();
        CatalogRepository repository = this.feedLoader;
        repository.disposables.clear();
        repository.loader.clear();
        refreshHandler.clear();
        latestIssues.clear();
        IssueDatesLoader loader = issueCache;
        if (loader != null) {
            loader.subscriptions.clear();
            loader.refreshSubscriptions.clear();
        }
        disposables.clear();
    }

    /**
     * Synchronized, so callers update latestIssues one at a time. A result for a service that is
     * no longer current is dropped. A Success stores its newspapers under the request's cid and
     * publishes hubData only once every listed newspaper has an entry. With three newspapers, the
     * first two results publish nothing and the third publishes Success. With an empty newspaper
     * list, the first Success publishes.
     */
    public final synchronized void applyDownloadResult(Resource<List<Newspaper>> resource,
            kotlin.Pair<Service, String> request) {
        AppContainer container = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(container, "ServiceLocator.getInstance()");
        Service service = container.getServiceManager().getCurrentService();
        boolean sameService = Intrinsics.areEqual((Service) request.getFirst(), service);
        if (!sameService) {
            return;
        }
        if (resource instanceof Resource.Failure) {
            hubData.setValue(new Resource.Failure<>("", true, null, false, 12));
        }
        if (resource instanceof Resource.Success) {
            PublicationData data = AppUtilsKt.valueOrNull(hubData.getValue());
            if (data != null) {
                Map issues = data.latestIssues;
                Object cid = request.getSecond();
                Iterable items = (Iterable) ((Resource.Success) resource).data;
                Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (Newspaper newspaper : (Iterable<Newspaper>) items) {
                    collection.add(new HubItem.Newspaper(newspaper, false, false, false, false, 28, null));
                }
                issues.put(cid, collection);
                boolean all = true;
                for (HubItem.Newspaper item : data.newspapers) {
                    String itemCid = item.getNewspaper().cid;
                    Intrinsics.checkNotNullExpressionValue(itemCid, "item.newspaper.cid");
                    if (data.latestIssues.get(itemCid) == null) {
                        all = false;
                    }
                }
                if (all) {
                    hubData.setValue(new Resource.Success<>(data, false, 2));
                }
            } else {
                // With no current data there is nothing to add to, so a Success still produces a
                // Failure with an empty message.
                hubData.setValue(new Resource.Failure<>("", true, null, false, 12));
            }
        }
    }

    public final void applySearchRequest(Resource<List<Newspaper>> resource) {
        Resource<PublicationData> current = hubData.getValue();
        PublicationData data = current != null ? current.getData() : null;
        Iterable iterable = resource.getData();
        if (iterable != null) {
            int size = 0;
            List<HubItem.Newspaper> newspapers;
            if (data != null && (newspapers = data.newspapers) != null) {
                size = newspapers.size();
            }
            // The second HubItem argument is true when latestIssuesMode is false or more than one
            // newspaper is listed; with one newspaper in latest-issues mode it is false.
            boolean haveRegionedNewspapers = size > 1;
            if (data != null) {
                if (SettingsLookup.getSettings("ServiceLocator.getInstance()").library.favoritesOnly) {
                    // Keep one entry per cid
                    HashSet localSet = new HashSet<>();
                    ArrayList uniqueItems = new ArrayList<>();
                    for (Object element : iterable) {
                        if (localSet.add(((Newspaper) element).cid)) {
                            uniqueItems.add(element);
                        }
                    }
                    // The deduplicated list, which keeps first occurrences, replaces the results
                    // only when more than one entry remains. [A, A, B] becomes [A, B], but [A, A]
                    // keeps both entries.
                    if (uniqueItems.size() > 1) {
                        iterable = uniqueItems;
                    }
                }
                ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Newspaper newspaper : (Iterable<Newspaper>) iterable) {
                    HubItem.Newspaper hubItem = new HubItem.Newspaper(newspaper,
                            !latestIssuesMode || haveRegionedNewspapers, false, false, false, 28, null);
                    items.add(hubItem);
                }
                // Replaces issues on the current PublicationData; newspapers and latestIssues are
                // left as they were.
                data.issues = items;
            }
        }
        // Runs even when the search or hubData had no data, so hubData is set to resource.map with
        // a possibly null data.
        hubData.setValue(resource.map(data));
    }

    @Override
    public void refresh() {
        // Clears both repositories, reloads, signals ModelStateReady and restarts the RSS feed
        // from empty results; the feed step does nothing for other APIs.
        refreshHandler.clear();
        latestIssues.clear();
        loadPublications();
        emitEmptyEvent();
        CatalogRepository repository = feedLoader;
        repository.feedResult = new Resource.Empty<>();
        repository.servicesResult = new Resource.Empty<>();
        loadFeedIfRss();
    }

    @Override
    public IssueDatesLoader getIssueDates() {
        return issueCache;
    }

    @Override
    public LiveData getLatestCollection() {
        return feedData;
    }

    @Override
    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public final void emitEmptyEvent() {
        events.setValue(new HomeViewModel.ModelState.ModelStateReady());
    }

    public final void loadPublications() {
        // Does nothing without a current service. A non-null return from getCatalog is handled at
        // once. The callback sends any resource it receives through handleCatalogResult with this
        // same filter, even if latestIssuesMode has since changed.
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        if (service != null) {
            NewspaperFilter filter = createFilter(service);
            final class CatalogCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                @Override
                public Object invoke(Object value) {
                    Resource result = (Resource) value;
                    Intrinsics.checkNotNullParameter(result, "it");
                    HubViewModel.this.handleCatalogResult(result, filter);
                    return Unit.INSTANCE;
                }

                public CatalogCallback() {
                    super(1);
                }
            }
            Resource<List<Newspaper>> cached = refreshHandler.getCatalog(filter, new CatalogCallback());
            if (cached != null) {
                handleCatalogResult(cached, filter);
            }
        }
    }

    /**
     * A resource with data counts as a new list when hubData has no value, is not a success, or
     * holds an empty newspaper list; a success with null data or null newspapers does not. Only a
     * new list updates the flags, issueCache and prefetcher, but any list goes to FilterCallable
     * and then CatalogLoadConsumer. A data-less Loading turns the current value into loading, and
     * a data-less Failure sets a Failure with an empty message.
     */
    public final void handleCatalogResult(Resource<List<Newspaper>> resource, NewspaperFilter filter) {
        List items = resource.getData();
        if (items != null) {
            boolean newState;
            Resource<PublicationData> current = this.hubData.getValue();
            if (current == null || !AppUtilsKt.isSuccess(current)) {
                newState = true;
            } else {
                PublicationData data = current.getData();
                if (data != null) {
                    List<HubItem.Newspaper> newspapers = data.newspapers;
                    newState = newspapers != null && newspapers.isEmpty();
                } else {
                    newState = false;
                }
            }
            if (newState) {
                // Example: three newspapers post true and 3; one newspaper posts false and 1.
                multiTitleFlag.postValue(items.size() > 1);
                progress.postValue(items.size());
                Newspaper first = (Newspaper) CollectionsKt.firstOrNull(items);
                if (first != null) {
                    IssueDatesLoader loader = issueCache;
                    // A new IssueDatesLoader is created only when the first newspaper's cid
                    // changes; the one it replaces stops listening first.
                    if (loader == null || !Intrinsics.areEqual(loader.catalogId, first.cid)) {
                        if (loader != null) {
                            loader.subscriptions.clear();
                            loader.refreshSubscriptions.clear();
                        }
                        String cid = first.cid;
                        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
                        LatestIssuesRepository repository = latestIssues;
                        // The new loader shares the latestIssues repository, which refresh and
                        // onCleared clear.
                        issueCache = new IssueDatesLoader(cid, repository);
                    }
                }
                if (getNewsFeedApi() != AppSettings.NewsFeedApi.PublicationsRSSFeed
                        && getNewsFeedApi() != AppSettings.NewsFeedApi.None && prefetcher == null) {
                    Application application = getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
                    Bundle bundle = new Bundle();
                    CollectionsViewModel collections = new CollectionsViewModel(application, bundle);
                    Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
                    if (service != null) {
                        io.reactivex.disposables.Disposable disposable = collections.fetchCollections(service, null)
                                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer());
                        collections.disposables.add(disposable);
                    }
                    collections.collectionsState.observeForever(new CountObserver<>(this));
                    prefetcher = collections;
                }
            }
            io.reactivex.disposables.CompositeDisposable compositeDisposable = disposables;
            FilterCallable task = new FilterCallable<>(this, items, filter);
            compositeDisposable.add(new singles.CallableObservable<>(task, 1).z(Schedulers.computation()).q(AndroidSchedulers.mainThread())
                    .x(new CatalogLoadConsumer<>(this), Functions.ON_ERROR_MISSING));
        } else if (resource instanceof Resource.Loading) {
            MutableLiveData<Resource<PublicationData>> liveData = this.hubData;
            liveData.setValue(AppUtilsKt.toLoading(liveData.getValue()));
        } else if (resource instanceof Resource.Failure) {
            this.hubData.setValue(new Resource.Failure<>("", true, null, false, 12));
        }
    }

    public final void loadFeedIfRss() {
        if (getNewsFeedApi() == AppSettings.NewsFeedApi.PublicationsRSSFeed) {
            // feedData is reset first and stays reset when no current service exists. Otherwise
            // the service's catalog is loaded and the callback posts the result to feedData.
            ResourceUtils.reset(feedData);
            CatalogRepository repository = feedLoader;
            final class FeedCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                @Override
                public Object invoke(Object value) {
                    Resource result = (Resource) value;
                    Intrinsics.checkNotNullParameter(result, "it");
                    HubViewModel.this.feedData.postValue(result);
                    return Unit.INSTANCE;
                }

                public FeedCallback() {
                    super(1);
                }
            }
            FeedCallback callback = new FeedCallback();
            Objects.requireNonNull(repository);
            Intrinsics.checkNotNullParameter(callback, "completion");
            Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
            if (service != null) {
                repository.disposables.add(repository.loadCatalog(service).w(new FeedResultConsumer<>(repository, callback)));
            }
        }
    }

    /**
     * Static reload used by the ServicePair and favorite handlers; unlike refresh, it leaves
     * latestIssues and the RSS feed alone.
     */
    public static final void resetAndReload(HubViewModel viewModel) {
        viewModel.refreshHandler.clear();
        viewModel.loadPublications();
        viewModel.emitEmptyEvent();
    }

    public enum ScreenState {
        None,
        Opened,
        Closed
    }
}
