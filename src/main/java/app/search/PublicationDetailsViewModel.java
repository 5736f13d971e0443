/*
 * Backs a publication details screen: the constructor reads the cid, title, service, flags and
 * order date from the arguments and then calls refresh. When a cid is known, refresh goes straight
 * to observeData. Otherwise it queries the latest-issue catalog and takes the cid of the first
 * result. observeData links the event bus, the issue pager subject, the bundle products subject
 * and a forever observer on selectedService, so that subscription, favourite and issue state reach
 * the MutableLiveData fields the screen reads. Issue successes pass through publishIssues, which
 * waits for the supplement and regional-edition queries before publishing. release undoes this
 * wiring by removing the service observer, clearing both disposable containers and the content
 * provider, and disposing the favourite toggle.
 */
package app.search;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.account2.AccountUtils;
import app.rx.EventBus;
import app.catalog2.CatalogApi2;
import app.catalog2.SubscriptionApi;
import app.catalog2.SubscriptionManager;
import app.catalog2.UserContentProvider;
import app.device.AppSettings;
import app.content.AppUtilsKt;
import app.issues5.IssueDatesLoader;
import stateevents.CatalogResult;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;
import events.SubscriptionsChangedEvent;
import app.catalog.filters.NewspaperFiltersKt;
import hotspot.HotspotManager;
import app.sponsor.Mirovik;
import app.repository.LatestIssuesRepository;
import app.repository.NewspaperCatalogRepository;
import app.task.ServiceLocator;
import app.account3.ServiceLookup;
import app.locator.SettingsLookup;
import matching.BundleMatcher;
import app.access.MyLibraryManager;
import app.access.Resource;
import app.access.ServiceAccess;
import app.access.SubscriptionState;
import app.bundles.UserBundleProduct;
import app.catalog.sync.BundleCatalogLoader;
import purchases.SubscriptionProduct;
import stores.CatalogRepository;
import app.subscription.SubscriptionRepository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

/**
 * Most getters hand out LiveData fields directly; the work lies in observeData, isBuyable, the
 * favourite and subscription toggles, and publishIssues.
 */
public final class PublicationDetailsViewModel extends androidx.lifecycle.ViewModel implements PublicationViewModel {
    /**
     * Set by observeData and registered with observeForever on selectedService; release removes
     * it, so it must be kept here to be removable.
     */
    public androidx.lifecycle.Observer<Service> serviceObserver;
    /**
     * Holds the running favourite toggle from openPublication; disposed before each new toggle and
     * in release.
     */
    public io.reactivex.disposables.Disposable loadDisposable;
    /**
     * Rebuilt wholesale by updateRequest; stays null until observeData runs, and every reader
     * checks for null.
     */
    public MyLibraryManager.LibraryEntry request;
    /**
     * isBuyable answers false while this is true.
     */
    public boolean busy;
    /**
     * The pager's subject for the current (service, cid) pair, replaced on each observeData call.
     */
    public io.reactivex.subjects.BehaviorSubject<Resource<List<Newspaper>>> latestIssuesSubject;
    /**
     * Replaced on each observeData call; the previous one has its subscription containers cleared
     * first.
     */
    public IssueDatesLoader contentProvider;
    public final Application application;
    /**
     * Null when the arguments carry no "new_order_cid"; refresh then resolves it from the catalog
     * and handleCatalogResult stores the result here.
     */
    public String cid;
    public String title;
    /**
     * Null when no account service matches "service_name"; resolveService falls back to the global
     * lookup in that case.
     */
    public final Service service;
    public final boolean subscribeButtonEnabled;
    public final boolean editionMode;
    public String subtitle;
    public final boolean showTitle;
    public final boolean showSharing;
    public final androidx.lifecycle.MutableLiveData<Newspaper> newspaper;
    public final androidx.lifecycle.MutableLiveData<Resource<List<Newspaper>>> issuesState;
    public final androidx.lifecycle.MutableLiveData<List<HubItem.Newspaper>> hubItems;
    public final androidx.lifecycle.MutableLiveData<List<HubItem.Newspaper>> relatedItems;
    public final androidx.lifecycle.MutableLiveData<Boolean> subscribeVisible;
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingVisible;
    public final androidx.lifecycle.MutableLiveData<Boolean> dialogVisible;
    public final androidx.lifecycle.MutableLiveData<Boolean> offlineVisible;
    public final androidx.lifecycle.MutableLiveData<FavoriteStatus> favoriteStatus;
    public final androidx.lifecycle.MutableLiveData<Boolean> progress;
    public final androidx.lifecycle.MutableLiveData<String> errorMessage;
    public final androidx.lifecycle.MutableLiveData<Resource<String>> toastMessage;
    public final androidx.lifecycle.MutableLiveData<Boolean> ratingRequested;
    public final androidx.lifecycle.MutableLiveData<Service> selectedService;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final SubscriptionManager subscriptionManager;
    /**
     * May be null, so every bundle and product check treats a missing repository as holding no
     * data.
     */
    public BundleCatalogLoader catalogRepository;
    public AppSettings appSettings;
    public CatalogRepository bundleStore;
    public final io.reactivex.disposables.CompositeDisposable fetchDisposables;
    /**
     * ratingRequested is posted only while this is true.
     */
    public AtomicBoolean issuesLoaded;
    /**
     * Passed to loadMirovik in observeData, only when the feature flag is enabled.
     */
    public final HotspotManager.HotspotListener statusListener;
    /**
     * The minimum number of days the issue pager covers; getItemCount also returns it.
     */
    public final int defaultLimit;
    /**
     * Lazy because the repository's span depends on orderDate. The first read happens via refresh,
     * then observeData, then getPager, all of which run after orderDate is assigned near the end
     * of the constructor.
     */
    public final kotlin.Lazy pagerLazy;
    public final androidx.lifecycle.MutableLiveData<Resource<List<Newspaper>>> latestIssues;
    /**
     * Read from a boolean resource; gates the owner lookup in clearSelection and is reported by
     * isOffline and isSubHeaderEnabled.
     */
    public final boolean showOnlineStories;
    public final boolean forceDownload;
    /**
     * Null when the argument is missing or cannot be parsed.
     */
    public final Date orderDate;
    /**
     * True only for a limited OEM build whose limit type is not None; loadNewspapers then returns
     * no related titles.
     */
    public final boolean isLimited;

    /**
     * Fields are assigned in an order that refresh depends on: the pager, the repositories and
     * statusListener must all exist before refresh starts observeData at the end.
     */
    public PublicationDetailsViewModel(Application application, Bundle args, com.bluelinelabs.conductor.Router router) {
        super();
        this.application = application;
        cid = args.getString("new_order_cid");
        title = args.getString("title");
        service = AccountUtils.getAccountManager("ServiceLocator.getInstance()")
                .findService(args.getString("service_name"));
        subscribeButtonEnabled = args.getBoolean("subscribe_button_enabled", true);
        editionMode = args.getBoolean("edition_mode", false);
        subtitle = "";
        showTitle = true;
        showSharing = true;
        newspaper = new androidx.lifecycle.MutableLiveData<>();
        androidx.lifecycle.MutableLiveData<Resource<List<Newspaper>>> issues = new androidx.lifecycle.MutableLiveData<>();
        // The state starts as Empty. Because postValue is used, the value reaches observers later,
        // on the main thread.
        issues.postValue(new Resource.Empty<>());
        issuesState = issues;
        hubItems = new androidx.lifecycle.MutableLiveData<>();
        relatedItems = new androidx.lifecycle.MutableLiveData<>();
        subscribeVisible = new androidx.lifecycle.MutableLiveData<>();
        loadingVisible = new androidx.lifecycle.MutableLiveData<>();
        dialogVisible = new androidx.lifecycle.MutableLiveData<>();
        offlineVisible = new androidx.lifecycle.MutableLiveData<>();
        favoriteStatus = new androidx.lifecycle.MutableLiveData<>();
        // Starts false and is replaced at the end of the constructor by the display setting
        // showProgress.
        progress = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
        errorMessage = new androidx.lifecycle.MutableLiveData<>();
        toastMessage = new androidx.lifecycle.MutableLiveData<>();
        ratingRequested = new androidx.lifecycle.MutableLiveData<>();
        selectedService = new androidx.lifecycle.MutableLiveData<>();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        subscriptionManager = new SubscriptionManager();
        ServiceLocator locator = ServiceLocator.getInstance();
        catalogRepository = locator.bundleCatalogLoader;
        appSettings = SettingsLookup.getAppSettings("ServiceLocator.getInstance()");
        bundleStore = UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
        fetchDisposables = new io.reactivex.disposables.CompositeDisposable();
        issuesLoaded = new AtomicBoolean(false);
        // Mirovik info is fetched only when the current service allows a trial and the hotspot is
        // both sponsored and has notifications enabled. Every other status is ignored.
        statusListener = new HotspotManager.HotspotListener() {
            @Override
            public void accept(Object value) {
                Mirovik status = (Mirovik) value;
                Service current = ServiceLocator.getInstance().getClips().selectService(null);
                if (current != null && current.trialEligible) {
                    if (status.isSponsored() && status.notificationEnabled) {
                        // Added to disposables so that release clears it along with every other
                        // load.
                        PublicationDetailsViewModel.this.disposables.add(
                                ServiceLocator.getInstance().getLibraryCache().fetchMirovikInfo(current, status.id)
                                        .q(kk.a_2.a())
                                        .x(new MirovikStatusConsumer<>(new HubSource(PublicationDetailsViewModel.this)), ok.a_2.e));
                    }
                }
            }
        };
        defaultLimit = 31;
        // The issue list covers at least the default limit, or enough days to reach the order date
        pagerLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                PublicationDetailsViewModel viewModel = PublicationDetailsViewModel.this;
                int limit = viewModel.defaultLimit;
                int daysSinceOrder;
                if (viewModel.orderDate == null) {
                    // With no order date, the span is 31 days, the same as the default limit.
                    daysSinceOrder = 31;
                } else {
                    Date now = new Date();
                    Date date = viewModel.orderDate;
                    // Whole days elapsed since the order plus two. An order 40 days ago gives 40 +
                    // 2 = 42, so max(31, 42) = 42 days. An order 10 days ago gives 12, so max
                    // keeps 31. A future date gives a negative count, and 31 also wins.
                    daysSinceOrder = (int) ((now.getTime() - date.getTime()) / 86400000) + 2;
                }
                return new LatestIssuesRepository(Math.max(limit, daysSinceOrder), 0, 2);
            }
        });
        androidx.lifecycle.MutableLiveData<Resource<List<Newspaper>>> latest = new androidx.lifecycle.MutableLiveData<>();
        latest.postValue(new Resource.Empty<>());
        latestIssues = latest;
        showOnlineStories = application.getResources()
                .getBoolean(com.holamx.ipad.stdviewer.R.bool.publication_details_show_online_stories);
        forceDownload = args.getBoolean("forceDownload", false);
        Date parsedDate = null;
        try {
            // Locale.US keeps digit parsing independent of the device locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String string = args.getString("new_order_date");
            // With no argument an empty string is parsed. SimpleDateFormat throws on it, and the
            // catch below leaves orderDate null.
            parsedDate = format.parse(string != null ? jo.n_2.Q(jo.n_2.Q(string, "/", "", false, 4), "-", "", false, 4) : "");
        } catch (Throwable ignored) {
        }
        orderDate = parsedDate;
        // Both settings lookups go through the same locator key, so both conditions come from one
        // AppSettings source.
        isLimited = SettingsLookup.getAppSettings("ServiceLocator.getInstance()").oemBuildParams.limited
                && SettingsLookup.getAppSettings("ServiceLocator.getInstance()").oemBuildParams.limitType != AppSettings.LimitType.None;
        // refresh starts the first load; the constructor is its first caller.
        refresh();
        progress.postValue(appSettings.display.showProgress);
    }

    /**
     * Joins the store's catalog observation for this cid with the mastheads fetched from the
     * resolved service, combined by FavoriteStatusZipper. Each result goes to
     * FavoriteStatusUpdater for this cid. The subscription lives in disposables, so release ends
     * it.
     */
    public static final void refreshFavorite(PublicationDetailsViewModel viewModel, String cid) {
        io.reactivex.disposables.Disposable disposable = jk.v_2.C(viewModel.bundleStore.observeCatalog(cid),
                CatalogApi2.fetchMastheads(viewModel.resolveService(), cid).p(MastheadMapper.instance)
                        .r(MastheadErrorFallback.instance),
                FavoriteStatusZipper.instance)
                .w(new FavoriteStatusUpdater<>(viewModel, cid));
        viewModel.disposables.add(disposable);
    }

    /**
     * Reloads the subscription status for the user-selected service, or for the resolved one when
     * nothing is selected, and hands it to FilterResultObserver. It runs on library, service and
     * subscription events and on service selection.
     */
    public static final void loadService(PublicationDetailsViewModel viewModel) {
        Service selected = viewModel.selectedService.getValue();
        viewModel.disposables.add(
                SubscriptionApi.subscriptionStatusSingle(selected == null ? viewModel.resolveService() : selected)
                        .b(new FilterResultObserver<>(viewModel)));
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getOfflineVisible() {
        return offlineVisible;
    }

    @Override
    public LiveData getIssuesState() {
        return issuesState;
    }

    @Override
    public LiveData getProgress() {
        return progress;
    }

    @Override
    public boolean isEmpty() {
        // Answers with the "subscribe_button_enabled" argument, which defaults to true.
        return subscribeButtonEnabled;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    @Override
    public boolean isOffline() {
        return showOnlineStories;
    }

    @Override
    public LiveData getSubscribeVisible() {
        return subscribeVisible;
    }

    @Override
    public LiveData<Newspaper> getNewspaper() {
        return newspaper;
    }

    /**
     * When loading is true, it resyncs the current entry's subscription and posts dialogVisible on
     * success or the message on error. When there is no request, nothing happens. When loading is
     * false, dialogVisible is posted at once. setAutoDownload forwards here.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            MyLibraryManager.LibraryEntry request = this.request;
            if (request != null) {
                SubscriptionRepository.syncSubscriptions(request.cid, false, true, true, request.service,
                        new SubscriptionRepository.ResultCallback() {
                            @Override
                            public void onError(String message) {
                                errorMessage.postValue(message);
                            }

                            @Override
                            public void onSuccess() {
                                dialogVisible.postValue(Boolean.TRUE);
                            }
                        });
            }
        } else {
            dialogVisible.postValue(Boolean.TRUE);
        }
    }

    @Override
    public androidx.lifecycle.MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean isSubscribed() {
        // showSharing is final and set to true in the constructor, so this returns true.
        return showSharing;
    }

    @Override
    public Date getOrderDate() {
        return orderDate;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Resource<String>> getToastMessage() {
        return toastMessage;
    }

    /**
     * Tears down what observeData set up. The service observer goes first, so no service change
     * can start new loads into containers that are being cleared.
     */
    @Override
    public void release() {
        androidx.lifecycle.Observer<Service> observer = serviceObserver;
        if (observer != null) {
            selectedService.removeObserver(observer);
        }
        disposables.clear();
        fetchDisposables.clear();
        IssueDatesLoader loader = contentProvider;
        if (loader != null) {
            loader.subscriptions.clear();
            loader.refreshSubscriptions.clear();
        }
        // Same feature-flag condition under which observeData registered loadMirovik.
        if (ServiceLocator.getInstance().getSettings().featureFlags.enabled) {
            ServiceLocator.getInstance().getLibraryCache().disposeSubscriptions();
        }
        // getPager builds the repository if it was never read, then clears it.
        getPager().clear();
        io.reactivex.disposables.Disposable disposable = loadDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * True only when nothing grants access and nothing blocks buying. False when features are
     * hidden, the view model is busy, or the newspaper is locked. Also false when the subscription
     * can subscribe or is a trial with accesses left, when a product or bundle covers the cids,
     * when the item is purchased, or when an access code is configured.
     */
    @Override
    public boolean isBuyable() {
        MyLibraryManager.LibraryEntry entry = request;
        SubscriptionState status;
        if (entry != null) {
            status = entry.subscriptionState;
        } else {
            status = null;
        }
        boolean hideFeatures = appSettings.oemBuildParams.hideFeatures;
        Newspaper current = newspaper.getValue();
        boolean locked = current != null && current.locked;
        boolean canSubscribe = status != null && status.canSubscribe();
        // A trial counts only while accessCount is above zero; a trial with zero accesses left
        // does not block buying.
        boolean isTrial = status != null && status.isTrial && status.accessCount > 0;
        String[] cidArray = new String[1];
        String currentCid = cid;
        // Throws when cid is still null, for example when no cid argument came and the catalog
        // lookup has not yet resolved one.
        Objects.requireNonNull(currentCid);
        cidArray[0] = currentCid;
        List cids = CollectionsKt.mutableListOf(cidArray);
        Newspaper selected = newspaper.getValue();
        // For a supplement, the parent cid goes first, so cids becomes [parentCid, cid] and
        // coverage of either title counts. A supplement without parentCid throws here.
        if (selected != null && selected.isSupplement()) {
            Newspaper parent = newspaper.getValue();
            String parentCid = null;
            if (parent != null) {
                parentCid = parent.parentCid;
            }
            Objects.requireNonNull(parentCid);
            cids.add(0, parentCid);
        }
        // Whether any bundle linked to the subscription's products covers these publications
        boolean bundleOwned = false;
        if (status != null) {
            Iterable items = status.items;
            if (items != null) {
                for (Object element : items) {
                    SubscriptionProduct item = (SubscriptionProduct) element;
                    // Once one item is covered, the remaining items are skipped without further
                    // lookups.
                    if (bundleOwned) {
                        continue;
                    }
                    BundleCatalogLoader bundlesRepository = catalogRepository;
                    if (bundlesRepository == null) {
                        continue;
                    }
                    gl.a_2<Resource<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>>> bundlesSubject = bundlesRepository.bundlesSubject;
                    if (bundlesSubject == null) {
                        continue;
                    }
                    Resource<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>> bundlesResource = bundlesSubject.r();
                    if (bundlesResource == null) {
                        continue;
                    }
                    Iterable bundles = bundlesResource.getData();
                    if (bundles == null) {
                        continue;
                    }
                    // Keeps only the bundles whose lazy product id equals this subscription item's
                    // productId.
                    ArrayList matching = new ArrayList<>();
                    for (Object bundle : bundles) {
                        if (Objects.equals(((com.evsanor.pressreader.android.core.catalog.bundles.Bundle) bundle).getLazyProductId().getValue(),
                                item.productId)) {
                            matching.add(bundle);
                        }
                    }
                    if (BundleMatcher.hasBundleFor(matching, cids, true)) {
                        bundleOwned = true;
                    }
                }
            }
        }
        boolean available;
        BundleCatalogLoader repository = catalogRepository;
        boolean inProducts = false;
        if (repository != null) {
            Resource<List<UserBundleProduct>> productsResource = repository.productsSubject.r();
            List<UserBundleProduct> products;
            if (productsResource != null && (products = productsResource.getData()) != null) {
                // The last argument tells the matcher whether the full bundles subject currently
                // holds data.
                inProducts = BundleMatcher.hasProductFor(products, cids, true, AppUtilsKt.hasData(repository.bundlesSubject.r()));
            }
        }
        // Product coverage alone makes the publication available; otherwise the filtered bundles
        // or a subscription-linked bundle must cover it.
        if (inProducts) {
            available = true;
        } else {
            BundleCatalogLoader filteredRepository = catalogRepository;
            boolean inBundles = false;
            if (filteredRepository != null) {
                Resource<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>> filteredResource = filteredRepository.filteredBundlesSubject.r();
                List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle> filtered;
                if (filteredResource != null && (filtered = filteredResource.getData()) != null) {
                    inBundles = BundleMatcher.hasBundleFor(filtered, cids, true);
                }
            }
            available = inBundles || bundleOwned;
        }
        boolean purchased = status != null && status.purchased;
        // Any non-empty access code in the OEM parameters blocks buying.
        boolean restricted = appSettings.oemBuildParams.accessCode.length() > 0;
        // Example: a free, unlocked title with no subscription state, no covering product or
        // bundle and an empty access code yields true. Setting busy alone flips the result to
        // false.
        return !hideFeatures && !busy && !locked && !canSubscribe && !isTrial && !available && !purchased && !restricted;
    }

    /**
     * Toggles the favourite flag on the current newspaper first and posts the new status with a
     * final false. It then sends the toggle for the request's service. Completion posts the status
     * with a final true. An error posts the newspaper's flag as it then stands, plus a server
     * error message.
     */
    @Override
    public void openPublication() {
        // Disposing the earlier toggle stops its callbacks from posting a status after this newer
        // one.
        io.reactivex.disposables.Disposable disposable = loadDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        Newspaper current = newspaper.getValue();
        // With no newspaper loaded yet, nothing is toggled and no request is sent.
        if (current != null) {
            current.favorite = !current.favorite;
            boolean favorite = current.favorite;
            String favoriteId = current.favoriteId;
            favoriteStatus.postValue(new FavoriteStatus(favorite, favoriteId == null ? "" : favoriteId, false));
            MyLibraryManager.LibraryEntry request = this.request;
            // Without a request, a null service is passed to toggleSubscription.
            loadDisposable = jk.b_2.wrap(subscriptionManager.toggleSubscription(request != null ? request.service : null,
                    current, current.favorite))
                    .t(fl.a_2.c)
                    .j(new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object error) {
                            String id = current.favoriteId;
                            favoriteStatus.postValue(new FavoriteStatus(current.favorite, id == null ? "" : id, false));
                            errorMessage.postValue(application.getResources()
                                    .getString(com.holamx.ipad.stdviewer.R.string.error_contacting_server));
                        }
                    })
                    .i(new io.reactivex.functions.Action() {
                        @Override
                        public final void run() {
                            String id = current.favoriteId;
                            favoriteStatus.postValue(new FavoriteStatus(current.favorite, id == null ? "" : id, true));
                        }
                    })
                    .p();
        }
    }

    @Override
    public Service getService() {
        return service;
    }

    /**
     * Returns the argument's service, else the global lookup's, which may still be null.
     */
    public final Service resolveService() {
        Service current = service;
        return current == null ? ServiceLookup.getService("ServiceLocator.getInstance()") : current;
    }

    /**
     * Builds a fresh entry from the selected service, or the resolved one. It takes the service's
     * entitlements when present and otherwise fetches the subscription status. The entry counts as
     * subscribed when SubscriptionRepository finds a subscription for the cid and service.
     * Replacing request detaches any entry a pending setShowAll callback still holds.
     */
    public final void updateRequest(String cid) {
        MyLibraryManager.LibraryEntry libraryEntry = new MyLibraryManager.LibraryEntry();
        libraryEntry.cid = cid;
        Service selected = selectedService.getValue();
        if (selected == null) {
            selected = resolveService();
        }
        libraryEntry.service = selected;
        SubscriptionState entitlements = selected.entitlements;
        if (entitlements == null) {
            libraryEntry.subscriptionState = SubscriptionApi.fetchSubscriptionStatus(selected);
        } else {
            libraryEntry.subscriptionState = entitlements;
        }
        libraryEntry.subscribed = SubscriptionRepository.findSubscription(libraryEntry.cid, libraryEntry.service) != null;
        request = libraryEntry;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public LiveData getFavoriteStatus() {
        return favoriteStatus;
    }

    /**
     * Each call builds a new content provider (the previous one stops listening) and issue subject
     * for this cid, and adds fresh subscriptions to disposables. Repeated calls add more
     * subscriptions to disposables without removing the earlier ones.
     */
    public final void observeData(final String str) {
        // Stops the old provider from listening before a new one replaces it.
        IssueDatesLoader previous = contentProvider;
        if (previous != null) {
            previous.subscriptions.clear();
            previous.refreshSubscriptions.clear();
        }
        contentProvider = new IssueDatesLoader(str, getPager());
        LatestIssuesRepository pager = getPager();
        Service resolved = resolveService();
        // Throws when neither the argument nor the global lookup yields a service.
        Objects.requireNonNull(resolved);
        // The subject is keyed by the (service, cid) pair, so the same publication under another
        // service gets its own issue stream.
        latestIssuesSubject = pager.getOrCreateSubject(new kotlin.Pair<>(resolved, str));
        pager.loadFirstPage(new kotlin.Pair<>(resolved, str), null);
        // A catalog result re-reads the favourite status for this cid.
        disposables.add(EventBus.EventBusInstance.ofType(CatalogResult.class)
                .i(kk.a_2.a())
                .l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object event) {
                        refreshFavorite(PublicationDetailsViewModel.this, str);
                    }
                }));
        // A library change reloads only the subscription status; the request entry is kept.
        disposables.add(EventBus.EventBusInstance.ofType(MyLibraryManager.LibraryChangedEvent.class)
                .i(kk.a_2.a())
                .l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object event) {
                        loadService(PublicationDetailsViewModel.this);
                    }
                }));
        // A service pair, a service change and a subscription change (this and the next two
        // events) all run the same three steps. updateRequest comes first because
        // updateRequestVisible reads the new entry.
        disposables.add(EventBus.EventBusInstance.ofType(ServicePair.class)
                .i(kk.a_2.a())
                .l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object event) {
                        updateRequest(str);
                        loadService(PublicationDetailsViewModel.this);
                        updateRequestVisible();
                    }
                }));
        disposables.add(EventBus.EventBusInstance.ofType(ServiceChangedEvent.class)
                .i(kk.a_2.a())
                .l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object event) {
                        updateRequest(str);
                        loadService(PublicationDetailsViewModel.this);
                        updateRequestVisible();
                    }
                }));
        disposables.add(EventBus.EventBusInstance.ofType(SubscriptionsChangedEvent.class)
                .i(kk.a_2.a())
                .l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object event) {
                        updateRequest(str);
                        loadService(PublicationDetailsViewModel.this);
                        updateRequestVisible();
                    }
                }));
        BundleCatalogLoader repository = catalogRepository;
        if (repository != null) {
            // ratingRequested fires only for a successful products result that arrives while
            // issuesLoaded is true.
            disposables.add(repository.productsSubject.n(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object obj) {
                    if (AppUtilsKt.isSuccess((Resource) obj) && issuesLoaded.get()) {
                        ratingRequested.postValue(Boolean.TRUE);
                    }
                }
            }, ok.a_2.e, ok.a_2.c, ok.a_2.d));
        }
        jk.p_2 subject = jk.p_2.wrap(latestIssuesSubject);
        // Each issue state is stored in latestIssues with setValue, which LiveData allows only on
        // the main thread, and then passed to publishIssues.
        disposables.add(subject.l(kk.a_2.a()).n(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object item) {
                latestIssues.setValue((Resource) item);
                publishIssues((Resource) item);
            }
        }, ok.a_2.e, ok.a_2.c, ok.a_2.d));
        // Once LoadServiceConfigTask completes, the favourite status is refreshed for this cid.
        LoadServiceConfigTask task = new LoadServiceConfigTask(this);
        disposables.add(new rk.f_2(task)
                .t(fl.a_2.b)
                .m(kk.a_2.a())
                .q(new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        refreshFavorite(PublicationDetailsViewModel.this, str);
                    }
                }));
        if (ServiceLocator.getInstance().getSettings().featureFlags.enabled) {
            disposables.add(ServiceLocator.getInstance().getLibraryCache().loadMirovik(statusListener));
        }
        // Sets the initial request entry and subscribe button state before any event arrives.
        updateRequest(str);
        updateRequestVisible();
        // Holds the last service seen, starting with the resolved one, so that a repeated value
        // does not reload anything.
        final kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef<>();
        ref.element = resolveService();
        serviceObserver = new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object value) {
                Service selected = (Service) value;
                if (!Objects.equals(selected, (Service) ref.element)) {
                    ref.element = selected;
                    // Remembers the choice per publication under the key "Order-PreferService-"
                    // plus the cid, storing the service id.
                    ServiceAccess.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings")
                            .preferences.edit()
                            .putLong("Order-PreferService-" + str, selected.serviceId)
                            .apply();
                    updateRequest(str);
                    loadService(PublicationDetailsViewModel.this);
                    updateRequestVisible();
                }
            }
        };
        selectedService.observeForever(serviceObserver);
        // The owner lookup behind the online stories page starts with the data; the page is shown
        // once it has found the owner.
        clearSelection();
    }

    /**
     * Queries the titles related to a newspaper. SUPPLEMENTS sets parentItem and marks items with
     * false; REGIONAL_EDITIONS sets parentForEditions and marks them with true. A limited build
     * gets an empty list without any query.
     */
    public final jk.v_2<List<HubItem.Newspaper>> loadNewspapers(Newspaper newspaper, FilterType filterType) {
        if (isLimited) {
            List empty = CollectionsKt.emptyList();
            return new wk.n_2<>(empty);
        }
        NewspaperFilter createAllFilter = NewspaperFiltersKt.createAllFilter();
        boolean z;
        // A null filterType throws at the switch, since switching on a null enum throws
        // NullPointerException.
        switch (filterType) {
            case SUPPLEMENTS:
                createAllFilter.parentItem = newspaper;
                z = false;
                break;
            case REGIONAL_EDITIONS:
                createAllFilter.parentForEditions = newspaper;
                z = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The filter uses the newspaper's own service only when its name matches an account
        // service; otherwise the filter keeps its default.
        if (newspaper.getServiceName() != null) {
            Service findService = AccountUtils.getAccountManager("ServiceLocator.getInstance()")
                    .findService(newspaper.getServiceName());
            if (findService != null) {
                createAllFilter.setService(findService);
            }
        }
        createAllFilter.fillCountries = true;
        // Titles are sorted by order when order mode is enabled, otherwise by rate.
        createAllFilter.setSort(appSettings.appMode.orderEnabled ? NewspaperFilter.SortType.Order : NewspaperFilter.SortType.Rate);
        jk.v_2 query = ServiceLocator.getInstance().getDownloads().queryNewspapers(createAllFilter);
        return new wk.j_2<>(query,
                new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object p9) {
                        List list = (List) p9;
                        // Sorts the received list in place, by date or by count depending on the
                        // catalog setting; lists of zero or one item are left as they are.
                        if (SettingsLookup.getAppSettings("ServiceLocator.getInstance()").catalogSettings.sortByDate) {
                            if (list.size() > 1) {
                                CollectionsKt.sortWith(list, new DateComparator<>());
                            }
                        } else {
                            if (list.size() > 1) {
                                CollectionsKt.sortWith(list, new CountComparator<>());
                            }
                        }
                    }
                })
                .p(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object p) {
                        Iterable iterable = (List) p;
                        // collectionSizeOrDefault sizes the new list from the input, using 10 when
                        // the input is not a Collection.
                        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (Newspaper item : (Iterable<Newspaper>) iterable) {
                            arrayList.add(new HubItem.Newspaper(item, true, z, false, false, 16, null));
                        }
                        return arrayList;
                    }
                })
                .r(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object error) {
                        return CollectionsKt.emptyList();
                    }
                });
    }

    /**
     * Runs onLoaded once the bundle catalog has loaded. Without a repository it runs at once, on
     * the caller's thread.
     */
    public final void loadThen(kotlin.jvm.functions.Function0<kotlin.Unit> onLoaded) {
        BundleCatalogLoader repository = catalogRepository;
        if (repository != null) {
            // Clearing drops any earlier wait, so a previous onLoaded never runs once a new call
            // starts.
            fetchDisposables.clear();
            final kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef<>();
            ref.element = onLoaded;
            repository.load();
            gl.a_2 products = repository.productsSubject;
            gl.a_2 filteredBundles = repository.filteredBundlesSubject;
            // Products and filtered bundles are combined into one result, which counts as a
            // success only by AppUtilsKt.combineResults.
            fetchDisposables.add(jk.p_2.d(products, filteredBundles, new io.reactivex.functions.BiFunction() {
                @Override
                public Object apply(Object res1, Object res2) {
                    return AppUtilsKt.combineResults((Resource) res1, (Resource) res2);
                }
            }).l(kk.a_2.a()).n(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object result) {
                    if (AppUtilsKt.isSuccess((Resource) result)) {
                        kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) ref.element;
                        if (callback != null) {
                            callback.invoke();
                        }
                        // Clearing the reference makes later successes skip the callback, so
                        // onLoaded runs at most once per call.
                        ref.element = null;
                    }
                }
            }, ok.a_2.e, ok.a_2.c, ok.a_2.d));
        } else {
            onLoaded.invoke();
        }
    }

    @Override
    public void clearSelection() {
        Service resolveService = resolveService();
        if (resolveService != null && AppUtilsKt.isIdle(toastMessage.getValue()) && showOnlineStories) {
            String currentCid = cid;
            // Throws when no cid has been resolved yet.
            Objects.requireNonNull(currentCid);
            disposables.add(
                    CatalogApi2.fetchOwner(resolveService, currentCid)
                            .p(ItemValueMapper.instance)
                            .i(new LoadingStateConsumer<>(this))
                            .l(new ProfileCatalogLoader<>(resolveService))
                            .z(fl.a_2.c)
                            .q(kk.a_2.a())
                            .x(new QueryObserver<>(this), new ErrorResultObserver<>(this)));
        }
    }

    /**
     * Only a non-empty success is used: the first newspaper's cid becomes the current cid and
     * starts observeData. Empty, loading and failed results are ignored.
     */
    public final void handleCatalogResult(Resource<List<Newspaper>> catalogResult) {
        if (catalogResult instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) catalogResult;
            Collection catalog = (Collection) success.data;
            if (catalog != null && !catalog.isEmpty()) {
                String resolvedId = ((Newspaper) CollectionsKt.first((List) success.data)).cid;
                cid = resolvedId;
                Objects.requireNonNull(resolvedId);
                observeData(resolvedId);
            }
        }
    }

    /**
     * Posts the entry's subscribed flag; when there is no entry, the button state stays as it was.
     */
    public final void updateRequestVisible() {
        MyLibraryManager.LibraryEntry request = this.request;
        if (request != null) {
            subscribeVisible.postValue(request.subscribed);
        }
    }

    @Override
    public LiveData getLatestIssues() {
        return latestIssues;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isShowTitle() {
        return showTitle;
    }

    @Override
    public IssueDatesLoader getContentProvider() {
        return contentProvider;
    }

    @Override
    public boolean isFavorite() {
        return forceDownload;
    }

    @Override
    public LiveData getLoadingVisible() {
        return loadingVisible;
    }

    @Override
    public LiveData getHubItems() {
        return hubItems;
    }

    /**
     * Asks the pager to load all issues for the current (service, cid) pair; throws when either is
     * null.
     */
    @Override
    public void retry() {
        Service resolved = resolveService();
        Objects.requireNonNull(resolved);
        String currentCid = cid;
        Objects.requireNonNull(currentCid);
        getPager().loadAllIssuesIfNeeded(new kotlin.Pair<>(resolved, currentCid));
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Service> getSelectedService() {
        return selectedService;
    }

    /**
     * Sets the subscribed flag on the current entry before the sync, so the button updates at
     * once. An error restores the opposite flag and posts the message. On success after
     * subscribing, offlineVisible is posted when hub items existed and dialogVisible otherwise.
     */
    @Override
    public void setShowAll(boolean showAll) {
        Collection list = hubItems.getValue();
        // Read before the sync starts, so later changes to hubItems do not affect this call.
        boolean z = !(list == null || list.isEmpty());
        loadingVisible.postValue(Boolean.TRUE);
        MyLibraryManager.LibraryEntry entry = request;
        if (entry != null) {
            entry.subscribed = showAll;
            updateRequestVisible();
            // The second argument is true only when unsubscribing while hub items exist. For
            // example, showAll false with two items gives true, and showAll true gives false.
            SubscriptionRepository.syncSubscriptions(entry.cid,
                    !showAll && z, entry.subscribed,
                    false,
                    entry.service,
                    new SubscriptionRepository.ResultCallback() {
                        @Override
                        public void onError(String str) {
                            loadingVisible.postValue(Boolean.FALSE);
                            entry.subscribed = !showAll;
                            updateRequestVisible();
                            errorMessage.postValue(str);
                        }

                        @Override
                        public void onSuccess() {
                            loadingVisible.postValue(Boolean.FALSE);
                            if (showAll) {
                                if (z) {
                                    offlineVisible.postValue(Boolean.TRUE);
                                } else {
                                    dialogVisible.postValue(Boolean.TRUE);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        String currentCid = cid;
        if (currentCid != null) {
            Objects.requireNonNull(currentCid);
            observeData(currentCid);
        } else {
            Service resolveService = ServiceLookup.getService("ServiceLocator.getInstance()");
            if (resolveService != null) {
                NewspaperFilter newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.LatestIssueDates);
                newspaperFilter.setSort(NewspaperFilter.SortType.Date);
                newspaperFilter.setService(resolveService);
                newspaperFilter.setTitle(newspaperFilter.title);
                newspaperFilter.setPath(resolveService.getName());
                newspaperFilter.skipSupplementsSelection = true;
                Resource<List<Newspaper>> catalog = new NewspaperCatalogRepository()
                        .getCatalog(newspaperFilter, new ResultsHandler(this));
                if (catalog != null) {
                    handleCatalogResult(catalog);
                }
            }
        }
    }

    @Override
    public LiveData getRelatedItems() {
        return relatedItems;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getRatingRequested() {
        return ratingRequested;
    }

    @Override
    public int getItemCount() {
        // Always 31, since defaultLimit is final.
        return defaultLimit;
    }

    /**
     * The first call builds the repository through pagerLazy; later calls return the same
     * instance.
     */
    public final LatestIssuesRepository getPager() {
        return (LatestIssuesRepository) pagerLazy.getValue();
    }

    /**
     * Chooses which parent field loadNewspapers sets on the filter and which flag the hub items
     * carry.
     */
    public enum FilterType {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    /** The view model as the callbacks of its background loads see it. */
    public static final class HubSource {
        public final PublicationDetailsViewModel outer;

        public HubSource(PublicationDetailsViewModel outer) {
            this.outer = outer;
        }
    }

    /** The issues load state, as getIssuesState holds it. */
    @Override
    public LiveData<Resource<List<Newspaper>>> getIssues() {
        return issuesState;
    }

    @Override
    public IssueDatesLoader getPaging() {
        return contentProvider;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<String> getTitleLiveData() {
        // Created on first call with the title known at that moment.
        if (titleLiveData == null) {
            titleLiveData = new androidx.lifecycle.MutableLiveData<>(title);
        }
        return titleLiveData;
    }

    /** The publication's title as a live value, made on first use with the title then known. */
    public androidx.lifecycle.MutableLiveData<String> titleLiveData;

    @Override
    public LiveData<Boolean> getAutoDownloadEnabled() {
        return subscribeVisible;
    }

    @Override
    public LiveData<Boolean> getAutoDownloadInProgress() {
        return loadingVisible;
    }

    @Override
    public LiveData<Newspaper> getLatestNewspaper() {
        return newspaper;
    }
    /** The issues load state turned into hub items; built once, on first use. */
    public LiveData<List<HubItem.Newspaper>> publicationsLiveData;

    @Override
    public LiveData<List<HubItem.Newspaper>> getPublicationsLiveData() {
        if (publicationsLiveData == null) {
            publicationsLiveData = androidx.lifecycle.Transformations.map(issuesState, resource -> {
                List<HubItem.Newspaper> items = new ArrayList<>();
                // Only a successful load gives items; loading and failure states show none.
                List<Newspaper> issues = resource instanceof Resource.Success
                        ? ((Resource.Success<List<Newspaper>>) resource).data : null;
                if (issues != null) {
                    for (Newspaper issue : issues) {
                        // Issue items are built with false, true, true, false, unlike the
                        // related-title items that loadNewspapers builds.
                        items.add(new HubItem.Newspaper(issue, false, true, true, false));
                    }
                }
                return items;
            });
        }
        return publicationsLiveData;
    }

    // The details controller's names for the view model's state.

    @Override
    public boolean isSubHeaderEnabled() {
        return showOnlineStories;
    }

    @Override
    public Date getSelectedDate() {
        return orderDate;
    }

    @Override
    public boolean isSubscriptionRequired() {
        // False until a newspaper has been loaded, or when the loaded one is free.
        Newspaper current = newspaper.getValue();
        return current != null && !current.isFree();
    }

    @Override
    public boolean canSubscribe() {
        MyLibraryManager.LibraryEntry entry = request;
        // False while there is no entry or no subscription state.
        return entry != null && entry.subscriptionState != null && entry.subscriptionState.canSubscribe();
    }

    /** Fires whenever the subscription state was reloaded, so the screen re-reads it. */
    public LiveData<Boolean> getErrorClear() {
        return ratingRequested;
    }

    /** Whether the follow button shows, from the display settings. */
    public LiveData<Boolean> getButtonVisibility() {
        return progress;
    }

    public LiveData<Boolean> getOpenNewspaper() {
        return dialogVisible;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getOpenNewspaperLive() {
        return dialogVisible;
    }

    @Override
    public boolean canOpen() {
        MyLibraryManager.LibraryEntry entry = request;
        // False until updateRequest has built an entry.
        return entry != null && entry.subscribed;
    }

    public LiveData<Boolean> getAutoDownloadDialog() {
        return offlineVisible;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getAutoDownloadDialogLive() {
        return offlineVisible;
    }

    @Override
    public void setAutoDownload(boolean includeSupplements) {
        // The flag reaches setLoading unchanged, so true resyncs the subscription and false opens
        // the dialog.
        setLoading(includeSupplements);
    }

    /**
     * Hands the latest issues on to the screen's issues state: loading, failure and empty states as
     * they come; a success once the publication's supplements and regional editions have loaded
     * too (SupplementsConsumer publishes both lists, then the issues).
     */
    public final void publishIssues(Resource<List<Newspaper>> resource) {
        // Non-success states go to the screen unchanged, through setValue on the main thread.
        if (!(resource instanceof Resource.Success)) {
            issuesState.setValue(resource);
            return;
        }
        List<Newspaper> items = ((Resource.Success<List<Newspaper>>) resource).data;
        // An empty success still waits for the bundle catalog, through loadThen, before
        // ShowResultsAction publishes it.
        if (items.isEmpty()) {
            loadThen(new ShowResultsAction(this, items));
            return;
        }
        // The latest issue stands for the publication when its related titles are queried.
        Newspaper latest = items.get(0);
        // Both related-title queries run and their lists are paired. SupplementsConsumer receives
        // the pair together with the issues, and the subscription lives in disposables so release
        // can end it.
        disposables.add(jk.v_2.C(loadNewspapers(latest, FilterType.SUPPLEMENTS),
                loadNewspapers(latest, FilterType.REGIONAL_EDITIONS),
                new io.reactivex.functions.BiFunction() {
                    @Override
                    public Object apply(Object supplements, Object editions) {
                        return new kotlin.Pair<>(supplements, editions);
                    }
                })
                .q(kk.a_2.a())
                .x(new SupplementsConsumer<>(this, items), ok.a_2.e));
    }
}
