/*
 * Backs a publications hub screen as an Android view model: a section configuration chosen by app
 * mode becomes a list of hub rows, drawn from several caching repositories and published through
 * LiveData. The constructor subscribes to event bus events, a startup refresh and hotspot status
 * changes, keeping every subscription in one CompositeDisposable that onCleared clears with the
 * repositories. buildHubItems walks the sections in order and stops at the first still loading;
 * callbacks handed to the caches, such as those in addPublicationsSection, call it again, so the
 * list fills in over several passes. The static loadCategories fills category, language and common
 * filter state and posts it as filter data.
 */
package app.search;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.Mode;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.access.Resource;
import app.access.ServiceAccess;
import app.access.ServiceReachability;
import app.access.SubscriptionState;
import app.account3.AuthManagerLookup;
import app.ads.AdManager;
import app.ads.AdUnit;
import app.ads.Placement;
import app.ads.Position;
import analytics2.CompositeAnalyticsTracker;
import app.article3.ReaderActivity;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.catalog.filters.NewspaperFiltersKt;
import app.net.ResourceUrl;
import app.content.AppUtilsKt;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.task.ServiceLocator;
import app.rx.EventBus;
import filters.CommonFilter;
import app.filtering.FilterBuilder;
import app.filtering.FilterCache;
import hotspot.HotspotManager;
import app.sponsor.Mirovik;
import app.issues3.MyLibraryNavigator;
import app.license.GenresContract;
import app.license.GenresViewModel;
import app.logging.AppLog;
import app.fensator.BannerEligibilityResponse;
import app.catalog2.DocumentMapper;
import app.catalog2.FeaturedMoshiConfig;
import app.remote.FeaturedResponseMapper;
import app.catalog2.ImageUrlService;
import app.catalog2.SubscriptionApi;
import app.repository.CatalogRepository;
import app.repository.DocumentsErrorHandler;
import app.repository.DocumentsUpdater;
import app.repository.FeaturedContentConsumer;
import app.catalog2.FeaturedContentMapper;
import app.repository.FeaturedDocumentsExtractor;
import app.repository.FeaturedErrorHandler;
import app.repository.FeaturedOrderStore;
import app.repository.FeaturedRepository;
import app.repository.HotspotFetcher;
import app.repository.HotspotResponseParser;
import app.repository.LatestIssuesRepository;
import app.repository.NewspaperCatalogRepository;
import app.issues5.ServiceLookup;
import com.evsanor.pressreader.android.core.net.DateFormats;
import filters.FilterItemBase;
import stateevents.CatalogRequest;
import stateevents.CatalogResult;
import stateevents.DownloadsChangedEvent;
import stateevents.NewspaperListHolder;
import stateevents.ReachabilityEvent;
import stateevents.ReloadEvent;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;
import stateevents.TrialEligibilityHolder;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class PublicationsHubViewModel extends AndroidViewModel implements PublicationsHubData, PublicationsHubController {
    /**
     * Recommended row from the last pass that had items. It survives passes where the recommended
     * catalog has no items yet, and becomes null only when that catalog reports success with no
     * items, so a reload does not blank a row already shown.
     */
    public HubItemView.FeaturedPublications featuredPublications;
    /**
     * Only ever set to true in the code here: by loadCategories when a linked service has an
     * active subscription or the Mirovik hotspot is sponsored. It feeds FilterBuilder.build, so it
     * changes which common filters get built.
     */
    public boolean hasAccessibleServices;
    public String currentSearch;
    public boolean isLoading;
    public final GenresViewModel booksViewModel;
    /**
     * Starts Empty and becomes Success only when loadCategories builds a non-empty filter list; an
     * empty build keeps the previous value. The CommonFilterButtons section draws its buttons from
     * this and takes its loading state from it.
     */
    public Resource<List<CommonFilter>> filters;
    /**
     * Filled with categories from the lazily created catalog repository; loadCategories clears and
     * refills this same list on each run rather than replacing it, since the field is final.
     */
    public final List<CategoryFilter> categoryFilters;
    /**
     * Languages for the same service filter, refilled in place by loadCategories alongside
     * categoryFilters.
     */
    public final List<Language> subcategories;
    /**
     * Holds the fetched categories as a Resource, a loading flag and searchText, which
     * loadCategories sets to the images URL and the search-term getters return.
     */
    public final CatalogRepository categoryCache;
    public final NewspaperCatalogRepository newspaperCache;
    public final FeaturedRepository featuredRepository;
    public final LatestIssuesRepository latestIssuesCache;
    /**
     * Built on the first getValue from CatalogProvider and cast to stores.CatalogRepository by
     * loadCategories; nothing is created before that first read.
     */
    public final kotlin.Lazy lazyRecommender;
    /**
     * Every subscription the view model starts goes here, including the hotspot listener
     * registration, so onCleared can end them all with one clear.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final MutableLiveData<FilterItemBase> sectionsLiveData;
    public final MutableLiveData<HubState.FilterData> hubState;
    /**
     * Rows the screen renders. buildHubItems writes it with setValue, which LiveData allows only
     * on the main thread, so rebuilds must run there; onSearchSubmitted posts to the main handler
     * for that reason.
     */
    public final MutableLiveData<Resource<List<HubItemView<?>>>> hubItems;
    public final MutableLiveData<Boolean> loadingIndicator;
    public final MutableLiveData<Boolean> progressVisible;
    /**
     * buildHubItems posts null here at the start of each pass, and addBannerSection reads it,
     * treating null as false. postValue takes effect on a later main-thread pass, so the read in
     * the same rebuild can still see the earlier value.
     */
    public final MutableLiveData<Boolean> giftBanner;
    /**
     * Whatever thread a status arrives on, the work is handed to the main handler as a
     * MirovikRefreshRunnable built around this view model.
     */
    public final HotspotManager.Listener mirovikListener;
    public final CompositeAnalyticsTracker documentService;
    /**
     * onSearchStarted sets this to TRUE at start, and the final action of its chain sets it back
     * to FALSE; searchCanceled also clears it. It is what getLoadingState exposes.
     */
    public final MutableLiveData<Boolean> isLoadingLive;
    /**
     * Read once at construction; every publications row built later uses this value even if the
     * setting changes afterwards.
     */
    public final boolean showNewspaperCovers;

    /**
     * Creates the repositories and LiveData, marks hubItems as Loading, then subscribes to bus
     * events, the startup refresh and hotspot updates. The subscriptions come last because their
     * handlers receive this instance and read the fields set above.
     */
    public PublicationsHubViewModel(Application application, GenresViewModel booksViewModel) {
        super(application);
        this.booksViewModel = booksViewModel;
        filters = new Resource.Empty<>();
        categoryFilters = new ArrayList<>();
        subcategories = new ArrayList<>();
        categoryCache = new CatalogRepository();
        newspaperCache = new NewspaperCatalogRepository();
        featuredRepository = new FeaturedRepository();
        // The number of latest issues comes from an integer resource, so it can vary with the
        // device configuration.
        latestIssuesCache = new LatestIssuesRepository(application.getResources()
                .getInteger(R.integer.publications_latest_issues_count), 0, 2);
        // Creation is deferred: CatalogProvider runs only when loadCategories first reads the
        // value.
        lazyRecommender = LazyKt.lazy(CatalogProvider.instance);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        sectionsLiveData = new MutableLiveData<>();
        hubState = new MutableLiveData<>();
        hubItems = new MutableLiveData<>();
        loadingIndicator = new MutableLiveData<>();
        progressVisible = new MutableLiveData<>();
        giftBanner = new MutableLiveData<>();
        ServiceLocator.getInstance();
        ServiceLocator.getInstance();
        ServiceLocator.getInstance();
        mirovikListener = new HotspotManager.Listener() {
            @Override
            public void accept(Object status) {
                Handler handler = AppUtilsKt.getMainHandler();
                handler.post(new MirovikRefreshRunnable(PublicationsHubViewModel.this));
            }
        };
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        documentService = serviceLocator.networkHolder;
        isLoadingLive = new MutableLiveData<>();
        showNewspaperCovers = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").catalogSettings.showCovers;
        // Observers see Loading before any data source has answered; buildHubItems later replaces
        // it with Success, Loading or Failure.
        hubItems.setValue(new Resource.Loading<>(null, false, 3));
        // NewspaperListHolder events pass through SessionResetConsumer, which is wrapped around
        // the stream, before ArticleRefreshConsumer receives them.
        jk.i_2 newspaperListEvents = EventBus.EventBusInstance.observe(NewspaperListHolder.class);
        jk.u_2 ioScheduler = fl.a_2.c;
        jk.i_2 backgroundEvents = newspaperListEvents.q(ioScheduler);
        SessionResetConsumer sessionResetConsumer = new SessionResetConsumer<>(this);
        io.reactivex.functions.Consumer errorConsumer = ok.a_2.d;
        io.reactivex.functions.Action emptyAction = ok.a_2.c;
        disposables.add(new sk.f_2<>(backgroundEvents, sessionResetConsumer, errorConsumer, emptyAction, emptyAction)
                .i(kk.a_2.a()).l(new ArticleRefreshConsumer<>(this)));
        // Each bus event type gets its own consumer built around this view model; every returned
        // disposable is kept, so onCleared stops all of them.
        disposables.add(EventBus.EventBusInstance.observe(CatalogRequest.class).i(kk.a_2.a()).l(new ListRefreshConsumer<>(this)));
        disposables.add(EventBus.EventBusInstance.observe(CatalogResult.class).i(kk.a_2.a()).l(new SectionRefreshConsumer<>(this)));
        disposables.add(EventBus.EventBusInstance.observe(ServicePair.class).i(kk.a_2.a()).l(new ViewModelResetConsumer<>(this)));
        disposables.add(EventBus.EventBusInstance.observe(ServiceChangedEvent.class).i(kk.a_2.a()).l(new ClearCacheConsumer<>(this)));
        RefreshTask refreshTask = new RefreshTask(this);
        // Startup refresh built from RefreshTask and RefreshAction; refresh() builds the same
        // chain again on demand.
        disposables.add(new rk.f_2(refreshTask).t(ioScheduler).m(kk.a_2.a()).q(new RefreshAction(this)));
        disposables.add(EventBus.EventBusInstance.observe(TrialEligibilityHolder.class).i(kk.a_2.a()).l(new RefreshObserver<>(this)));
        disposables.add(EventBus.EventBusInstance.observe(ReachabilityEvent.class).i(kk.a_2.a()).l(new OnboardingObserver<>(this)));
        disposables.add(EventBus.EventBusInstance.observe(ReloadEvent.class).i(kk.a_2.a()).l(new PageRefreshConsumer<>(this)));
        disposables.add(EventBus.EventBusInstance.observe(DownloadsChangedEvent.class).i(kk.a_2.a()).l(new IssueRefreshConsumer<>(this)));
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        // The registration's disposable joins the others, so clearing disposables in onCleared
        // also disposes the hotspot registration.
        disposables.add(serviceLocator2.getMirovikController().register(mirovikListener));
    }

    /**
     * Static loader that fills category, language and common filter state for one view model. It
     * makes several lookups in a row, logging a numbered step after each, and finishes with
     * postValue, which LiveData allows from any thread, so it can run off the main thread. It does
     * not rebuild the hub itself.
     */
    public static final void loadCategories(PublicationsHubViewModel viewModel) {
        AppLog.info("PublicationsHubVM", "loadCategories 1");
        CatalogRepository categoryCache = viewModel.categoryCache;
        // searchText is refreshed from the service's images URLs only when a service is set;
        // otherwise the previous text stays.
        if (categoryCache.getService() != null) {
            categoryCache.searchText = (String) ImageUrlService.getImagesUrls(categoryCache.getService()).e();
        }
        AppSettings settings = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()");
        boolean allCids;
        // Supplements are included only in OEM explorer mode when the explorer configuration's
        // first section has a CidFilter.All; any other mode, a missing section or another filter
        // type leaves allCids false.
        if (settings.appMode.isOem && settings.navigationOptions.explorerEnabled) {
            Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_explorer().getItems());
            allCids = (section != null ? section.getCidFilter() : null) instanceof CidFilter.All;
        } else {
            allCids = false;
        }
        NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
        // Both flags follow allCids: in the default mode allCids is false, so supplements are
        // skipped and so is their selection.
        filter.skipSupplementsSelection = filter.skipSupplements = !allCids;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        List<CatalogCategory> categories = serviceLocator.getDownloads().fetchCategories(filter, false, false);
        // An empty result leaves the earlier category state in place instead of replacing it with
        // an empty Success.
        if (!categories.isEmpty()) {
            categoryCache.state = (Resource) new Resource.Success<>(categories, false, 2);
        }
        AppLog.info("PublicationsHubVM", "loadCategories 2");
        NewspaperFilter serviceFilter = NewspaperFiltersKt.createAllFilter();
        Service service = viewModel.getCurrentService();
        // The filter is narrowed to the current service only when that service is offline;
        // otherwise categories, languages and common filters cover all services.
        if (service != null && service.offline) {
            serviceFilter.setService(service);
        }
        AppLog.info("PublicationsHubVM", "loadCategories 3");
        // Cleared first, so results from an earlier run never mix with this one.
        viewModel.categoryFilters.clear();
        viewModel.categoryFilters.addAll(((stores.CatalogRepository) viewModel.lazyRecommender.getValue()).getCategories(serviceFilter));
        viewModel.subcategories.clear();
        viewModel.subcategories.addAll(((stores.CatalogRepository) viewModel.lazyRecommender.getValue()).getLanguages(serviceFilter));
        AppLog.info("PublicationsHubVM", "loadCategories 4");
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        // Checks linked services in order and stops at the first active one. Missing entitlements
        // are fetched from SubscriptionApi, and a null result counts as inactive; with no active
        // service the flag stays as it was.
        for (Service linkedService : serviceLocator2.getSessionStore().getServices()) {
            SubscriptionState subscriptionState = linkedService.entitlements;
            if (subscriptionState == null) {
                subscriptionState = SubscriptionApi.fetchSubscriptionStatus(linkedService);
            }
            if (subscriptionState != null && subscriptionState.isActive) {
                viewModel.hasAccessibleServices = true;
                break;
            }
        }
        AppLog.info("PublicationsHubVM", "loadCategories 5");
        // A sponsored hotspot grants access even when no linked service is active.
        if (viewModel.isMirovikActive()) {
            viewModel.hasAccessibleServices = true;
        }
        AppLog.info("PublicationsHubVM", "loadCategories 6");
        FilterCache filterCache = FilterCache.getInstance();
        boolean hasAccessibleServices = viewModel.hasAccessibleServices;
        ArrayList<CommonFilter> commonFilters;
        // Builds the common filters once per filter and drops the cache entry if it can't be stored
        synchronized (filterCache.cache) {
            // Keyed by the service filter; a cached empty list counts as a miss, so an empty build
            // is attempted again on every call.
            List cached = filterCache.cache.get(serviceFilter);
            if (cached == null || cached.isEmpty()) {
                cached = FilterBuilder.build(hasAccessibleServices, serviceFilter, filterCache.context);
                try {
                    filterCache.cache.put(serviceFilter, cached);
                } catch (IllegalStateException e) {
                    filterCache.cache.remove(serviceFilter);
                }
            }
            // The copy is taken while holding the lock, so later changes to the cached list cannot
            // reach the filters handed out below.
            commonFilters = new ArrayList<>(cached);
        }
        AppLog.info("PublicationsHubVM", "loadCategories 7");
        // An empty build keeps the previous filters resource rather than replacing it.
        if (commonFilters.size() > 0) {
            viewModel.filters = new Resource.Success<>(commonFilters, false, 2);
        }
        AppLog.info("PublicationsHubVM", "loadCategories 8");
        // Uses whatever category state the cache holds now; if the fetch above found nothing, this
        // is the older state, or an empty list when that state has no data.
        List<CatalogCategory> cachedCategories = (List) viewModel.categoryCache.state.getData();
        List allCategories = cachedCategories == null ? CollectionsKt.emptyList() : cachedCategories;
        // postValue delivers the filter data to observers on the main thread even when this method
        // runs elsewhere.
        viewModel.hubState.postValue(new HubState.FilterData(allCategories, viewModel.categoryFilters,
                viewModel.subcategories, null, commonFilters));
        AppLog.info("PublicationsHubVM", "loadCategories 9");
    }

    @Override
    public GenresContract getSearchFilter() {
        return booksViewModel;
    }

    @Override
    public LiveData getLoadingState() {
        return isLoadingLive;
    }

    @Override
    public MutableLiveData<Boolean> getGiftBanner() {
        return giftBanner;
    }

    /**
     * Fetches one document from the featured repository's current service and opens it in the
     * reader. The document id is appended to the catalog path, so id 42 requests
     * catalog/v1/documents/42, and the JSON is parsed with the shared Moshi adapter for Document.
     */
    @Override
    public void loadDocument(int documentId, ReaderActivity activity) {
        FeaturedRepository featuredRepository = this.featuredRepository;
        Service service = featuredRepository.currentService();
        u5.d1_2.l(service);
        ApiRequest request = new ApiRequest(service,
                text.Strings.concat("catalog/v1/documents/", documentId));
        JsonAdapter adapter = FeaturedMoshiConfig.MOSHI.adapter(Document.class);
        // The callback opens the document only when the result is non-null; the error argument is
        // not read.
        io.reactivex.disposables.Disposable disposable = request.observe().p(new DocumentMapper<>(adapter)).q(kk.a_2.a()).w(new io.reactivex.functions.BiConsumer() {
            @Override
            public void accept(Object result, Object error) {
                Document document = (Document) result;
                if (document != null) {
                    MyLibraryNavigator.openDocument(activity, document);
                }
            }
        });
        // Kept so the pending request is disposed if the view model is cleared before it answers.
        disposables.add(disposable);
    }

    /**
     * Clears each reachable service's caches, refreshes hotspot status and, when books are
     * available, resets the books query. isLoadingLive goes to TRUE before the work and back to
     * FALSE only in the action that ends the combined chain.
     */
    @Override
    public void onSearchStarted() {
        Boolean loading = isLoadingLive.getValue();
        Boolean loadingValue = Boolean.TRUE;
        if (u5.d1_2.h(loading, loadingValue)) {
            return;
        }
        isLoadingLive.postValue(loadingValue);
        io.reactivex.disposables.CompositeDisposable compositeDisposable = disposables;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        ServiceReachability serviceReachability = serviceLocator.getServiceReachability();
        List services = serviceReachability.getServices();
        // One CacheClearEmitter-based source per reachable service, each built from this view
        // model and that service.
        jk.p_2 clearCaches = new vk.r_2<>(services).g(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object o) {
                Service service = (Service) o;
                CacheClearEmitter emitter = new CacheClearEmitter<>(PublicationsHubViewModel.this, service);
                return new vk.d_2<>(emitter).p(fl.a_2.c);
            }
        });
        rk.g_2 clearCachesCompletable = new rk.g_2<>(clearCaches);
        // Second part of the chain: asks the hotspot controller for fresh status, then, only if
        // books are available, posts the books view model to its navigator and an empty query.
        io.reactivex.functions.Action refreshMirovik = new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                ServiceLocator locator = ServiceLocator.getInstance();
                locator.getMirovikController().fetchHotspotStatus();
                PublicationsHubViewModel viewModel = PublicationsHubViewModel.this;
                if (viewModel.isBooksAvailable()) {
                    GenresViewModel books = viewModel.booksViewModel;
                    books.navigator.postValue(books);
                    books.query.postValue("");
                }
            }
        };
        // The cache clearing and the hotspot refresh go into one combined completable; the action
        // at its end resets isLoadingLive.
        jk.f_2[] completables = {clearCachesCompletable, new rk.f_2(refreshMirovik)};
        compositeDisposable.add(new rk.j_2(completables).t(fl.a_2.c).n().q(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                PublicationsHubViewModel.this.isLoadingLive.postValue(Boolean.FALSE);
            }
        }));
    }

    @Override
    public MutableLiveData<FilterItemBase> getResults() {
        return sectionsLiveData;
    }

    /**
     * Only records a sponsor welcome message tap: it takes the first featured document with the
     * given id from FeaturedRepository's static list and passes its title along. A null list or no
     * match records nothing. page goes through Integer.parseInt, so "3" is sent as 3 and a
     * non-numeric page throws NumberFormatException.
     */
    @Override
    public void openDocumentPage(int documentId, String page, ReaderActivity activity) {
        DocumentIdMatcher matcher = new DocumentIdMatcher(documentId);
        Iterable documents = FeaturedRepository.featuredDocuments;
        ArrayList matching;
        if (documents != null) {
            matching = new ArrayList<>();
            for (Object document : documents) {
                if ((Boolean) matcher.invoke(document)) {
                    matching.add(document);
                }
            }
        } else {
            matching = null;
        }
        if (matching != null) {
            Document document = (Document) CollectionsKt.firstOrNull(matching);
            if (document != null) {
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                serviceLocator.networkHolder.trackSponsorWelcomeMessageTap(activity, Integer.parseInt(page), document.getTitle());
            }
        }
    }

    /**
     * Resets the loading flag and progress, then schedules a rebuild on the main handler through
     * onSearchSubmitted.
     */
    @Override
    public void onSearchCleared() {
        isLoading = false;
        progressVisible.postValue(Boolean.FALSE);
        onSearchSubmitted();
    }

    /**
     * Runs when the view model is finished with: ends every subscription, then empties each
     * repository so none keeps data or a loading flag set. The category cache goes back to Empty
     * with its loading flag off.
     */
    @Override
    public void onCleared() {
        disposables.clear();
        newspaperCache.clearCache();
        latestIssuesCache.clear();
        CatalogRepository categoryCache = this.categoryCache;
        categoryCache.disposables.clear();
        categoryCache.state = new Resource.Empty<>();
        categoryCache.loadingFlag = false;
        FeaturedRepository featuredRepository = this.featuredRepository;
        featuredRepository.disposables.clear();
        featuredRepository.resetResults();
    }

    /**
     * Location counts as granted below API 23, which predates runtime permissions, or when
     * ACCESS_FINE_LOCATION checks as 0, PERMISSION_GRANTED. The gift banner flag is read as false
     * when unset.
     */
    public final void addBannerSection(List<HubItemView<?>> list, BannerEligibilityResponse bannerEligibilityResponse,
            BannerEligibilityResponse bannerEligibilityResponse2) {
        Application application = getApplication();
        boolean locationGranted = Build.VERSION.SDK_INT < 23
                || androidx.core.content.ContextCompat.checkSelfPermission(application, "android.permission.ACCESS_FINE_LOCATION") == 0;
        Boolean giftBannerValue = giftBanner.getValue();
        if (giftBannerValue == null) {
            giftBannerValue = Boolean.FALSE;
        }
        boolean booleanValue = giftBannerValue;
        // The banner goes in at index 4 only when the list already has more than four rows: with
        // five rows the fifth moves to index 5, and with exactly four nothing is added.
        if (4 < list.size()) {
            List<HubItem> banners = HubItem.Companion.buildBannerList(locationGranted, booleanValue, null, null);
            if (!banners.isEmpty()) {
                list.add(4, new HubItemView.BannerSection(banners));
            }
        }
    }

    /**
     * Appends a header and a row of publications for one filter and returns whether that catalog
     * is still loading, which callers use to stop the section walk. The catalog is requested with
     * a callback that rebuilds the hub, and the row is drawn from what the cache holds now, so a
     * first pass can add nothing and a later rebuild fills it in.
     */
    public final boolean addPublicationsSection(List<HubItemView<?>> list, NewspaperFilter filter, Section section, Service service) {
        Resource<List<Newspaper>> catalog;
        if (service != null) {
            filter.setService(service);
            final class PublicationsReloadCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object o) {
                    PublicationsHubViewModel.this.buildHubItems();
                    return kotlin.Unit.INSTANCE;
                }

                public PublicationsReloadCallback() {
                    super(1);
                }
            }
            // The items below are read from the cache by this same filter, so the filter must not
            // change between getCatalog and toNewspaperItems.
            catalog = newspaperCache.getCatalog(filter, new PublicationsReloadCallback());
            List<HubItem.Newspaper> items = toNewspaperItems(filter);
            if (!items.isEmpty()) {
                if (section.getShow_title()) {
                    Application application = getApplication();
                    int columnCount = application.getResources().getInteger(R.integer.publications_column_count);
                    boolean seeAll = section.getSeeAll();
                    // See all appears only when the section allows it and there are more items
                    // than fit: with 3 columns, 5 or more items are needed.
                    boolean showSeeAll = seeAll && items.size() > columnCount + 1;
                    HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                    String title = filter.title;
                    String titleResKey = section.getTitle_res_key();
                    // A resource key wins over a plain title. The key, with "PR.Android." removed
                    // on the branch that strips it, is looked up as a string resource by name;
                    // getIdentifier returns 0 when no such string exists, and then the filter's
                    // own title is kept.
                    if (titleResKey != null && titleResKey.length() > 0) {
                        String resKey = section.getTitle_res_key();
                        u5.d1_2.l(resKey);
                        String resName = jo.n_2.U(resKey, "PR.Android.", false, 2)
                                ? StringsKt.removePrefix(resKey, "PR.Android.") : resKey;
                        Application app = getApplication();
                        SimpleDateFormat dateFormat = DateFormats.defaultFormat;
                        int identifier = app.getResources().getIdentifier(resName, "string", app.getPackageName());
                        if (identifier != 0) {
                            title = app.getResources().getString(identifier);
                        }
                    } else {
                        // Without a key, a non-empty section title replaces the filter's title;
                        // otherwise the filter title stays.
                        String sectionTitle = section.getTitle();
                        if (sectionTitle != null && sectionTitle.length() > 0) {
                            title = section.getTitle();
                            u5.d1_2.l(title);
                        }
                    }
                    list.add(new HubItemView.PublicationsHeader(hubFilter, title, showSeeAll));
                }
                // Grid mode gives a PublicationsGrid; any other mode gives a PublicationsSection.
                if (section.getMode() == Mode.Grid) {
                    list.add(new HubItemView.PublicationsGrid(items, showNewspaperCovers, filter));
                } else {
                    list.add(new HubItemView.PublicationsSection(items, showNewspaperCovers, filter));
                }
            }
        } else {
            catalog = null;
        }
        return AppUtilsKt.isLoading(catalog);
    }

    /**
     * Adds the latest issues of one publication, cached under the service and cid, and returns
     * whether they are still loading. A null service returns false without touching the cache. The
     * header takes its title from the first issue, and with see all enabled it links to a filter
     * for that cid.
     */
    public final boolean addLatestIssuesSection(List<HubItemView<?>> list, String cid, Section section, Service service) {
        if (service == null) {
            return false;
        }
        kotlin.Pair key = new kotlin.Pair<>(service, cid);
        final class LatestIssuesReloadCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                PublicationsHubViewModel.this.buildHubItems();
                return kotlin.Unit.INSTANCE;
            }

            public LatestIssuesReloadCallback() {
                super(1);
            }
        }
        Resource<List<Newspaper>> issues = latestIssuesCache.getLatestIssues(key, new LatestIssuesReloadCallback());
        List newspapers;
        // A missing entry or one with no data counts as no issues, so nothing is added until a
        // rebuild finds data.
        if (issues == null || (newspapers = issues.getData()) == null) {
            newspapers = CollectionsKt.emptyList();
        }
        if (!newspapers.isEmpty()) {
            Newspaper first = (Newspaper) CollectionsKt.first(newspapers);
            NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
            String title = first.title;
            if (title != null) {
                filter.setTitle(title);
            }
            filter.cid = cid;
            if (section.getShow_title()) {
                boolean seeAll = section.getSeeAll();
                if (seeAll) {
                    String headerTitle = first.title;
                    // newspapers.size() != 1 on a non-empty list means at least two issues, so a
                    // single issue gets a header without see all.
                    list.add(new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(filter),
                            headerTitle != null ? headerTitle : "", newspapers.size() != 1));
                } else {
                    String headerTitle = first.title;
                    list.add(new HubItemView.TextHeader(new HubItem.Text(headerTitle != null ? headerTitle : "")));
                }
            }
            ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
            for (Newspaper newspaper : (List<Newspaper>) newspapers) {
                // Issues hide their own titles when the section shows a header, and show them when
                // it does not.
                items.add(new HubItem.Newspaper(newspaper, !section.getShow_title(), false, false, false, 28, null));
            }
            if (section.getMode() == Mode.Grid) {
                list.add(new HubItemView.PublicationsGrid(items, showNewspaperCovers, filter));
            } else {
                list.add(new HubItemView.PublicationsSection(items, showNewspaperCovers, filter));
            }
        }
        return AppUtilsKt.isLoading(issues);
    }

    /**
     * Books are available only when the setting enables them and the book services URL is
     * non-empty; a null URL also counts as unavailable.
     */
    public final boolean isBooksAvailable() {
        boolean booksEnabled = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").catalogSettings.booksEnabled;
        boolean available = false;
        if (booksEnabled) {
            ResourceUrl bookServices = ResourceUrl.BOOK_SERVICES;
            CharSequence url = bookServices.getUrl();
            if (url != null && url.length() > 0) {
                available = true;
            }
        }
        return available;
    }

    /**
     * Reads the cached newspapers for this exact filter and wraps each with the cover flag. No
     * entry, or an entry without data, yields an empty list, which is how callers detect a section
     * with nothing to show yet.
     */
    public final List<HubItem.Newspaper> toNewspaperItems(NewspaperFilter filter) {
        Resource<List<Newspaper>> resource = newspaperCache.newspapers.get(filter);
        List list;
        if (resource != null) {
            Iterable iterable = resource.getData();
            if (iterable != null) {
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                list = items;
                for (Newspaper newspaper : (Iterable<Newspaper>) iterable) {
                    boolean showCovers = showNewspaperCovers;
                    items.add(new HubItem.Newspaper(newspaper, false, showCovers, showCovers, false, 18, null));
                }
                return list;
            }
        }
        list = CollectionsKt.emptyList();
        return list;
    }

    @Override
    public String getSearchTerm() {
        return categoryCache.searchText;
    }

    @Override
    public LiveData getProgressLiveData() {
        return progressVisible;
    }

    public final Service getCurrentService() {
        return ServiceLookup.locateService("ServiceLocator.getInstance()");
    }

    public final String getStringResource(int resId) {
        Application application = getApplication();
        return application.getResources().getString(resId);
    }

    /**
     * Active only when the hotspot controller is enabled and its last status is sponsored; the
     * status is read only after the enabled check.
     */
    public final boolean isMirovikActive() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        HotspotManager mirovikController = serviceLocator.getMirovikController();
        if (mirovikController.mirovikEnabled) {
            Mirovik lastStatus = mirovikController.mirovikInfo;
            if (lastStatus.isSponsored()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the whole hub list from scratch. Sections are visited in configuration order; each
     * case appends its rows and reports whether its data is still loading, and the walk stops at
     * the first loading section, so later sections wait for a later pass. It ends with setValue,
     * so it must run on the main thread.
     */
    public final void buildHubItems() {
        List<HubItemView<?>> list = new ArrayList<>();
        // Posted before any section is built; giftBanner explains when the value takes effect.
        giftBanner.postValue(null);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        AppSettings settings = serviceLocator.getSettings();
        boolean isOem = settings.appMode.isOem;
        // Configuration by mode: OEM with explorer uses oem_explorer, OEM without explorer uses
        // oem_home, and any non-OEM app uses the default configuration whatever its explorer
        // setting.
        Iterator<Section> iterator = (isOem && settings.navigationOptions.explorerEnabled ? PubHubConfiguration.Companion.getOem_explorer()
                : isOem && !settings.navigationOptions.explorerEnabled ? PubHubConfiguration.Companion.getOem_home()
                : PubHubConfiguration.Companion.getDefault()).getItems().iterator();
        // Set when a section is still loading; building stops there
        int stillLoading;
        while (true) {
            if (!iterator.hasNext()) {
                // Reaching the end means no section was loading, which later separates an empty
                // list that is a failure from one still waiting.
                stillLoading = 0;
                break;
            }
            Section section = iterator.next();
            Type type = section.getType();
            boolean sectionLoading;
            switch (type) {
                // All publications for the current service; supplements are left out unless the
                // section's cid filter is CidFilter.All.
                case All: {
                    NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
                    filter.skipSupplements = !(section.getCidFilter() instanceof CidFilter.All);
                    filter.setSort(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                    sectionLoading = addPublicationsSection(list, filter, section, getCurrentService());
                    break;
                }
                // Featured publications for the current service, titled from the recommended
                // string and sorted in featured order.
                case Recommended: {
                    Service service = getCurrentService();
                    Resource<List<Newspaper>> catalog;
                    if (service != null) {
                        NewspaperFilter.FilterMode mode = NewspaperFilter.FilterMode.Featured;
                        ServiceLocator locator = ServiceLocator.getInstance();
                        String title = locator.appContext.getString(R.string.recommended);
                        NewspaperFilter.SortType sort = NewspaperFilter.SortType.FeaturedOrder;
                        NewspaperFilter filter = new NewspaperFilter(mode, title, sort, null, 0, null, null, null,
                                null, null, null, false, null, null, null, false, false, false, 0, 0, false, null,
                                false, false, null, null, null, null, null, null, null, 2147483640);
                        filter.setService(service);
                        catalog = newspaperCache.getCatalog(filter, new ReloadOnUpdate(this));
                        List<HubItem.Newspaper> items = toNewspaperItems(filter);
                        // New items replace the stored row; an empty list clears it only after the
                        // catalog reports success, so during a reload the previous row keeps
                        // showing.
                        if (!items.isEmpty()) {
                            featuredPublications = new HubItemView.FeaturedPublications(items, showNewspaperCovers, filter);
                        } else if (AppUtilsKt.isSuccess(catalog)) {
                            featuredPublications = null;
                        }
                        HubItemView.FeaturedPublications featured = featuredPublications;
                        if (featured != null) {
                            if (section.getShow_title()) {
                                HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                                String headerTitle = filter.title;
                                boolean seeAll = section.getSeeAll();
                                list.add(new HubItemView.PublicationsHeader(hubFilter, headerTitle, seeAll));
                            }
                            list.add(featured);
                        }
                    } else {
                        catalog = null;
                    }
                    // The walk waits on this section only when the catalog is loading and there is
                    // no earlier row to show; a stored row lets later sections build.
                    if (AppUtilsKt.isLoading(catalog) && featuredPublications == null) {
                        sectionLoading = true;
                        break;
                    }
                    sectionLoading = false;
                    break;
                }
                // Hotspot featured content, built only for an online current service while the
                // hotspot is sponsored. Both repository fetches start lazily, and this section
                // never reports loading, so sections after it build even while its data is on the
                // way.
                case HotSpot: {
                    Service service = getCurrentService();
                    if (service != null && isMirovikActive() && !service.offline) {
                        FeaturedRepository repository = this.featuredRepository;
                        String hotSpotName = repository.hotspotId;
                        List<FeaturedContent> featuredContent = repository.featuredContent.getData();
                        String limitValue = "";
                        List cidList;
                        // Cids of the featured publications become the hotspot filter's cid list
                        // in their listed order; a publication without a cid contributes an empty
                        // string.
                        if (featuredContent != null) {
                            List publications = CollectionsKt.filterIsInstance(featuredContent, FeaturedContent.FeaturedContentPublication.class);
                            ArrayList cids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
                            cidList = cids;
                            for (FeaturedContent.FeaturedContentPublication publication : (List<FeaturedContent.FeaturedContentPublication>) publications) {
                                String cid = publication.getData().getCid();
                                if (cid == null) {
                                    cid = "";
                                }
                                cids.add(cid);
                            }
                        } else {
                            cidList = CollectionsKt.emptyList();
                        }
                        NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
                        filter.mode = NewspaperFilter.FilterMode.FeaturedByHotSpot;
                        filter.setSort(NewspaperFilter.SortType.FeaturedByHotSpotOrder);
                        filter.setTitle(hotSpotName);
                        filter.featuredByHotSpotCidList = cidList;
                        FeaturedRepository publicationsRepository = this.featuredRepository;
                        ReloadTrigger publicationsCompletion = new ReloadTrigger(this);
                        Resource<List<FeaturedContent.FeaturedContentPublication>> publicationsState = publicationsRepository.publications;
                        // Starts the featured publications request only from Empty; switching the
                        // state to Loading first keeps the next rebuild from starting a second
                        // request.
                        if (publicationsState instanceof Resource.Empty) {
                            publicationsRepository.publications = Resource.copyLoading(publicationsRepository.publications, null, false, 3, null);
                            io.reactivex.disposables.CompositeDisposable repositoryDisposables = publicationsRepository.disposables;
                            // With a limit of 100 the request goes to catalog/v1/featured with
                            // limit=100 added as a query parameter.
                            Integer limit = 100;
                            ApiRequest request = new ApiRequest(service, "catalog/v1/featured");
                            if (limit != null) {
                                limit.intValue();
                                String limitString = String.valueOf(limit.intValue());
                                Uri.Builder uriBuilder = request.uriBuilder;
                                if (limitString != null) {
                                    limitValue = limitString;
                                }
                                uriBuilder.appendQueryParameter("limit", limitValue);
                            }
                            JsonAdapter adapter = FeaturedMoshiConfig.MOSHI.adapter(FeaturedContentRecommendedResponse.class);
                            repositoryDisposables.add(request.observe().p(new FeaturedResponseMapper<>(adapter)).z(fl.a_2.b)
                                    .l(new FeaturedOrderStore<>(service)).q(kk.a_2.a())
                                    .x(new FeaturedContentConsumer<>(publicationsRepository, publicationsCompletion),
                                            new FeaturedErrorHandler<>(publicationsRepository)));
                        }
                        FeaturedRepository contentRepository = this.featuredRepository;
                        ReloadOnResult contentCompletion = new ReloadOnResult(this);
                        Resource<List<FeaturedContent>> contentState = contentRepository.featuredContent;
                        // Same guard for featured content: only an Empty state starts a fetch, and
                        // it is marked Loading first.
                        if (contentState instanceof Resource.Empty) {
                            contentRepository.featuredContent = Resource.copyLoading(contentRepository.featuredContent, null, false, 3, null);
                            io.reactivex.disposables.CompositeDisposable repositoryDisposables = contentRepository.disposables;
                            Service repositoryService = contentRepository.currentService();
                            jk.v_2 single;
                            // With no current service the fetch is a failed single carrying an
                            // IOException, which goes to DocumentsErrorHandler like any other
                            // failure.
                            if (repositoryService == null) {
                                single = jk.v_2.k(new IOException("Something went wrong"));
                            } else {
                                HotspotFetcher fetcher = new HotspotFetcher<>(contentRepository, repositoryService);
                                single = new singles.CallableObservable<>(fetcher, 1);
                            }
                            repositoryDisposables.add(single.z(fl.a_2.c).p(new HotspotResponseParser<>(contentRepository))
                                    .p(FeaturedDocumentsExtractor.INSTANCE).q(kk.a_2.a())
                                    .x(new DocumentsUpdater<>(contentRepository, contentCompletion),
                                            new DocumentsErrorHandler<>(contentRepository, contentCompletion)));
                        }
                        Iterable contentItems = this.featuredRepository.featuredContent.getData();
                        List hubContent;
                        if (contentItems != null) {
                            ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentItems, 10));
                            hubContent = converted;
                            for (FeaturedContent content : (Iterable<FeaturedContent>) contentItems) {
                                converted.add(new HubItem.FeaturedContent(content));
                            }
                        } else {
                            hubContent = CollectionsKt.emptyList();
                        }
                        // A header appears while the content loads or once it has items; content
                        // that loaded empty adds nothing.
                        if (AppUtilsKt.isLoading(this.featuredRepository.featuredContent) || !hubContent.isEmpty()) {
                            HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                            String headerTitle = getStringResource(R.string.featured_by);
                            String hotspotId = this.featuredRepository.hotspotId;
                            list.add(new HubItemView.FeaturedPublicationsHeader(hubFilter, headerTitle, hotspotId, true));
                            // While loading, one empty placeholder item stands in for the content
                            // row.
                            if (AppUtilsKt.isLoading(this.featuredRepository.featuredContent)) {
                                FeaturedContent.FeaturedContentEmpty empty = new FeaturedContent.FeaturedContentEmpty();
                                List placeholder = CollectionsKt.listOf(new HubItem.FeaturedContent(empty));
                                list.add(new HubItemView.FeaturedContentRow(placeholder, showNewspaperCovers, filter));
                            } else {
                                list.add(new HubItemView.FeaturedContentRow(hubContent, showNewspaperCovers, filter));
                            }
                        }
                    }
                    sectionLoading = false;
                    break;
                }
                case CommonFilterButtons: {
                    // Buttons come from the filters that loadCategories built; the section holds
                    // the walk while that resource is loading.
                    List<CommonFilter> commonFilters = filters.getData();
                    if (commonFilters != null && !commonFilters.isEmpty()) {
                        ArrayList<HubItem.Filter> filterItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commonFilters, 10));
                        for (CommonFilter commonFilter : commonFilters) {
                            filterItems.add(new HubItem.Filter(commonFilter));
                        }
                        list.add(new HubItemView.Filters(filterItems));
                    }
                    sectionLoading = AppUtilsKt.isLoading(filters);
                    break;
                }
                case Categories: {
                    // Categories are read before fetch is called, so this pass uses the data
                    // already cached, and a later pass picks up whatever fetch brings.
                    List<CatalogCategory> categories = (List) categoryCache.state.getData();
                    categoryCache.fetch(new CategoriesReloadCallback(this));
                    sectionLoading = categoryCache.state instanceof Resource.Loading;
                    if (categories != null && !categories.isEmpty()) {
                        NewspaperFilter.SortType sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        SubConfig subConfig = section.getSubConfig();
                        Sort subSort;
                        NewspaperFilter.SortType categorySort;
                        // Each category row is sorted by the sub-configuration's sort when it has
                        // one that maps, and by the section sort otherwise; the categories
                        // themselves are ordered by the section sort.
                        if (subConfig == null || (subSort = subConfig.getSort()) == null
                                || (categorySort = PubHubConfigurationKt.toNewspaperFilterSortType(subSort)) == null) {
                            categorySort = sort;
                        }
                        Iterator<CatalogCategory> categoryIterator = NewspaperFiltersKt.sortCategories(categories, sort).iterator();
                        // One publications section per category. The loop stops after the first
                        // category whose catalog is still loading, and that result becomes the
                        // section's loading state, replacing the earlier check of the category
                        // state.
                        do {
                            if (!categoryIterator.hasNext()) {
                                break;
                            }
                            NewspaperFilter filter = NewspaperFiltersKt.createCategoryFilter(categoryIterator.next(), categorySort);
                            filter.skipSupplements = !(section.getCidFilter() instanceof CidFilter.All);
                            filter.skipSupplementsSelection = !(section.getCidFilter() instanceof CidFilter.All);
                            sectionLoading = addPublicationsSection(list, filter, section, getCurrentService());
                        } while (!sectionLoading);
                    }
                    break;
                }
                case CategoryButtons: {
                    // Category buttons use the same cached categories as the Categories section,
                    // read before fetch is called.
                    List<CatalogCategory> categories = (List) categoryCache.state.getData();
                    categoryCache.fetch(new CategoryButtonsReloadCallback(this));
                    if (categories != null && !categories.isEmpty()) {
                        if (section.getShow_title()) {
                            String headerTitle = getStringResource(R.string.categories);
                            HubItem.Text text = new HubItem.Text(headerTitle);
                            list.add(new HubItemView.TextHeader(text));
                        }
                        Iterable sortedCategories = NewspaperFiltersKt.sortCategories(categories,
                                PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                        ArrayList<HubItem.Category> categoryItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedCategories, 10));
                        for (CatalogCategory category : (Iterable<CatalogCategory>) sortedCategories) {
                            categoryItems.add(new HubItem.Category(category));
                        }
                        list.add(new HubItemView.Categories(categoryItems));
                    }
                    sectionLoading = AppUtilsKt.isLoading(categoryCache.state);
                    break;
                }
                // Favorites for the current service, titled from the my_publications string and
                // sorted as the section says.
                case MyPublications: {
                    NewspaperFilter.SortType sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter.FilterMode mode = NewspaperFilter.FilterMode.Favorites;
                    ServiceLocator locator = ServiceLocator.getInstance();
                    String title = locator.appContext.getString(R.string.my_publications);
                    sectionLoading = addPublicationsSection(list,
                            new NewspaperFilter(mode, title, sort, null, 0, null, null, null, null, null, null, false,
                            null, null, null, false, false, false, 0, 0, false, null, false, false, null, null,
                            null, null, null, null, null, 2147483640), section, getCurrentService());
                    break;
                }
                case MyDownloaded: {
                    NewspaperFilter.SortType sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter.FilterMode mode = NewspaperFilter.FilterMode.Downloaded;
                    ServiceLocator locator = ServiceLocator.getInstance();
                    String title = locator.appContext.getString(R.string.downloaded);
                    sectionLoading = addPublicationsSection(list,
                            new NewspaperFilter(mode, title, sort, null, 0, null, null, null, null, null, null, false,
                            null, null, null, false, false, false, 0, 0, false, null, false, false, null, null,
                            null, null, null, null, null, 2147483640), section, getCurrentService());
                    break;
                }
                // One publications section per linked service that is neither trial-eligible nor
                // offline, each sent to its own service rather than the current one. A service
                // named news gets the path linked_service.news. The loop stops at the first
                // service still loading; with no such services the section does not hold the walk.
                case LinkedServices: {
                    ServiceLocator locator = ServiceLocator.getInstance();
                    List<Service> services = locator.getSessionStore().getServices();
                    ArrayList<Service> linkedServices = new ArrayList<>();
                    for (Service service : services) {
                        if (!service.trialEligible && !service.offline) {
                            linkedServices.add(service);
                        }
                    }
                    sectionLoading = false;
                    for (Service service : linkedServices) {
                        NewspaperFilter.SortType sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        NewspaperFilter.FilterMode mode = NewspaperFilter.FilterMode.All;
                        String displayName = service.getDisplayName();
                        u5.d1_2.l(displayName);
                        NewspaperFilter filter = new NewspaperFilter(mode, displayName, sort, null, 0, null, null, null, null,
                                null, null, false, null, null, null, false, false, false, 0, 0, false, null, false,
                                false, null, null, null, null, null, null, null, 2147483640);
                        filter.setPath(android.support.v4.media.StringBuilders.create("linked_service.").append(service.getName()).toString());
                        filter.skipSupplements = !(section.getCidFilter() instanceof CidFilter.All);
                        filter.skipSupplementsSelection = !(section.getCidFilter() instanceof CidFilter.All);
                        sectionLoading = addPublicationsSection(list, filter, section, service);
                        if (sectionLoading) {
                            break;
                        }
                    }
                    break;
                }
                case TopMagazines:
                    sectionLoading = addPublicationsSection(list,
                            NewspaperFiltersKt.createTopMagazinesFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section, getCurrentService());
                    break;
                case TopNewspapers:
                    sectionLoading = addPublicationsSection(list,
                            NewspaperFiltersKt.createTopNewspapersFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section, getCurrentService());
                    break;
                case RecentlyRead: {
                    NewspaperFilter.FilterMode mode = NewspaperFilter.FilterMode.Recently;
                    ServiceLocator locator = ServiceLocator.getInstance();
                    String title = locator.appContext.getString(R.string.recently_read);
                    ServiceLocator locator2 = ServiceLocator.getInstance();
                    AppPreferences userSettings = locator2.getUserSettings();
                    // Recently read rows use the user's saved sort instead of the section's.
                    NewspaperFilter.SortType sort = userSettings.getNewspaperSortType();
                    sectionLoading = addPublicationsSection(list,
                            new NewspaperFilter(mode, title, sort, null, 0, null, null, null, null, null, null, false,
                            null, null, null, false, false, false, 0, 0, false, null, false, false, null, null,
                            null, null, null, null, null, 2147483640), section, getCurrentService());
                    break;
                }
                case LatestIssues: {
                    // A missing cid filter counts as All.
                    CidFilter cidFilter = section.getCidFilter();
                    if (cidFilter == null) {
                        cidFilter = CidFilter.All.INSTANCE;
                    }
                    // A single cid shows that publication's latest issues only.
                    if (cidFilter instanceof CidFilter.Cid) {
                        sectionLoading = addLatestIssuesSection(list, ((CidFilter.Cid) cidFilter).getCid(), section, getCurrentService());
                        break;
                    }
                    // Only All and Main remain valid here; any other filter type throws.
                    if (!(cidFilter instanceof CidFilter.All) && !(cidFilter instanceof CidFilter.Main)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // With no current service the section adds nothing and does not hold the walk.
                    Service service = getCurrentService();
                    if (service == null) {
                        sectionLoading = false;
                        break;
                    }
                    // Issues for the section itself are cached under the service and section
                    // together.
                    kotlin.Pair sectionKey = new kotlin.Pair<>(service, section);
                    Resource<List<Newspaper>> sectionIssues = this.latestIssuesCache.getSectionIssues(sectionKey,
                            new ReloadOnChange(this));
                    List newspapers;
                    if (sectionIssues == null || (newspapers = sectionIssues.getData()) == null) {
                        newspapers = CollectionsKt.emptyList();
                    }
                    boolean issuesLoading;
                    combined: {
                        if (!newspapers.isEmpty()) {
                            // Separate sections are used when the section is not combined or there
                            // is only one publication; loading results are ORed, so one
                            // publication still loading marks the group loading, yet every
                            // publication is still added.
                            if (!section.isCombined() || newspapers.size() <= 1) {
                                // One section per publication
                                issuesLoading = false;
                                Iterator newspaperIterator = newspapers.iterator();
                                while (newspaperIterator.hasNext()) {
                                    String cid = ((Newspaper) newspaperIterator.next()).cid;
                                    if (addLatestIssuesSection(list, cid, section, service)) {
                                        issuesLoading = true;
                                    }
                                }
                                break combined;
                            }
                            // Combined mode: a second lookup, keyed by the service and a string
                            // built from the publications with "," as separator, returns the
                            // issues shown together in one row.
                            String cids = kl.q_2.d0(newspapers, ",", null, null, 0, null, CidMapper.INSTANCE, 30);
                            kotlin.Pair combinedKey = new kotlin.Pair<>(service, cids);
                            Resource<List<Newspaper>> combinedIssues = this.latestIssuesCache.getLatestIssues(combinedKey,
                                    new ReloadOnStateChange(this));
                            List combinedNewspapers;
                            if (combinedIssues == null || (combinedNewspapers = combinedIssues.getData()) == null) {
                                combinedNewspapers = CollectionsKt.emptyList();
                            }
                            if (!combinedNewspapers.isEmpty()) {
                                NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
                                ArrayList<String> cidList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
                                Iterator cidIterator = newspapers.iterator();
                                while (cidIterator.hasNext()) {
                                    cidList.add(((Newspaper) cidIterator.next()).cid);
                                }
                                // The filter carries every publication's cid; a section without a
                                // title falls back to the other_issues string.
                                filter.setCidList(cidList);
                                String title = section.getTitle();
                                if (title == null) {
                                    Application application = getApplication();
                                    Context applicationContext = application.getApplicationContext();
                                    title = applicationContext.getResources().getString(R.string.other_issues);
                                }
                                filter.setTitle(title);
                                if (section.getShow_title()) {
                                    HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                                    String headerTitle = filter.title;
                                    boolean seeAll = section.getSeeAll();
                                    list.add(new HubItemView.PublicationsHeader(hubFilter, headerTitle, seeAll));
                                }
                                ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(combinedNewspapers, 10));
                                for (Newspaper newspaper : (List<Newspaper>) combinedNewspapers) {
                                    boolean hideTitle = !section.getShow_title();
                                    items.add(new HubItem.Newspaper(newspaper, hideTitle, false, false, false, 28, null));
                                }
                                if (section.getMode() == Mode.Grid) {
                                    list.add(new HubItemView.PublicationsGrid(items, showNewspaperCovers, filter));
                                } else {
                                    list.add(new HubItemView.PublicationsSection(items, showNewspaperCovers, filter));
                                }
                            }
                            issuesLoading = AppUtilsKt.isLoading(combinedIssues);
                        } else {
                            issuesLoading = false;
                        }
                    }
                    // The section holds the walk while its own issues or any issue group is still
                    // loading.
                    if (!AppUtilsKt.isLoading(sectionIssues) && !issuesLoading) {
                        sectionLoading = false;
                        break;
                    }
                    sectionLoading = true;
                    break;
                }
                case Books:
                    // Books add a header for a filter of type Book with path books, followed by
                    // the fixed books row; this section never holds the walk.
                    if (isBooksAvailable()) {
                        NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
                        filter.type = Newspaper.PublicationType.Book;
                        ServiceLocator locator = ServiceLocator.getInstance();
                        String title = locator.appContext.getString(R.string.books);
                        filter.setTitle(title);
                        filter.setPath("books");
                        HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                        String headerTitle = filter.title;
                        boolean seeAll = section.getSeeAll();
                        list.add(new HubItemView.PublicationsHeader(hubFilter, headerTitle, seeAll));
                        HubItem.Books books = HubItem.Books.INSTANCE;
                        list.add(new HubItemView.Books(books));
                    }
                    sectionLoading = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The first loading section ends the walk; rows built so far are kept.
            if (sectionLoading) {
                stillLoading = 1;
                break;
            }
        }
        Resource resource;
        // Extra rows are added in a fixed order. With six section rows, the banner goes in at
        // index 4, the top ad at index 0 pushes it to 5, and the inline ad then lands at index 3
        // because the list has at least three rows.
        if (!list.isEmpty()) {
            // The banner row is added only while the is_showing_banners_on_homescreen preference
            // is false or missing.
            if (!ServiceAccess.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings").preferences
                    .getBoolean("is_showing_banners_on_homescreen", false)) {
                addBannerSection(list, null, null);
            }
            ServiceLocator locator = ServiceLocator.getInstance();
            AdManager adManager = locator.adManager;
            Placement placement = Placement.EXPLORE;
            AdUnit.BannerAd topAd = (AdUnit.BannerAd) adManager.findAd(placement, Position.TOP);
            if (topAd != null) {
                list.add(0, new HubItemView.AdBanner(topAd));
            }
            ServiceLocator locator2 = ServiceLocator.getInstance();
            AdUnit.BannerAd inlineAd = (AdUnit.BannerAd) locator2.adManager.findAd(placement, Position.INLINE);
            // The inline ad needs at least three rows; with fewer it is skipped.
            if (inlineAd != null && list.size() >= 3) {
                list.add(3, new HubItemView.AdBanner(inlineAd));
            }
            resource = new Resource.Success<>(list, false, 2);
        } else if (stillLoading != 0) {
            resource = new Resource.Loading<>(null, false, 3);
        } else {
            String message = getStringResource(R.string.error_contacting_server);
            resource = new Resource.Failure<>(message, false, null, false, 12);
        }
        hubItems.setValue(resource);
    }

    @Override
    public LiveData getFilterData() {
        return hubState;
    }

    @Override
    public String getSearchHint() {
        return currentSearch;
    }

    @Override
    public LiveData getHubItemsLiveData() {
        return hubItems;
    }

    @Override
    public MutableLiveData<Boolean> getLoadingIndicatorLiveData() {
        return loadingIndicator;
    }

    /**
     * Posting to the main handler lets callers on any thread trigger a rebuild, since
     * buildHubItems ends in setValue.
     */
    @Override
    public void onSearchSubmitted() {
        Handler handler = AppUtilsKt.getMainHandler();
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PublicationsHubViewModel.this.buildHubItems();
            }
        });
    }

    /** The view model as the callbacks that rebuild its hub see it. */
    public static final class HubUpdateCallback {
        public final PublicationsHubViewModel outer;

        public HubUpdateCallback(PublicationsHubViewModel outer) {
            this.outer = outer;
        }
    }
    /** Whether the location rationale is showing; the hub controller keeps it current. */
    public final MutableLiveData<Boolean> locationRationaleVisible = new MutableLiveData<>();
    /** Set when the hub list should go back to its top; the observer resets it. */
    public final MutableLiveData<Boolean> scrollToTop = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLocationRationaleVisible() {
        return locationRationaleVisible;
    }

    public MutableLiveData<Boolean> getScrollToTop() {
        return scrollToTop;
    }

    /**
     * Runs the same refresh as at start: the current search text is fetched again, categories and
     * books reload, then the hub is rebuilt.
     */
    public void refresh() {
        disposables.add(new rk.f_2(new RefreshTask(this)).t(fl.a_2.c).m(kk.a_2.a()).q(new RefreshAction(this)));
    }

    /** A load ended: the loading indicator goes away. */
    public void onLoadFinished() {
        loadingIndicator.postValue(Boolean.FALSE);
    }

    /** The search in progress was dropped: loading and progress are reset. */
    public void searchCanceled() {
        isLoading = false;
        isLoadingLive.postValue(Boolean.FALSE);
        progressVisible.postValue(Boolean.FALSE);
    }

    /** The hub's filter input: the search term it runs with. */
    public static final class ClipsData {
        public String searchTerm;
    }

    /**
     * A new snapshot on each call; changing it leaves the cache alone until it is passed to
     * filterData.
     */
    public ClipsData getClipsData() {
        ClipsData data = new ClipsData();
        data.searchTerm = getSearchTerm();
        return data;
    }

    /**
     * Runs the hub filter again with the given search term; force first clears the services'
     * caches, as a started search does.
     */
    public void filterData(ClipsData data, boolean force) {
        // Stored in the category cache, where getSearchTerm and getBaseUrl read it.
        categoryCache.searchText = data.searchTerm;
        if (force) {
            // Through onSearchStarted the forced path also refreshes hotspot status; the rebuild
            // below is scheduled either way.
            onSearchStarted();
        }
        onSearchSubmitted();
    }

    /** The images base URL that loading the catalogue keeps in the repository's searchText. */
    @Override
    public String getBaseUrl() {
        return this.categoryCache.searchText;
    }
}
