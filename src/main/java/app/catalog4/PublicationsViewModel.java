/*
 * Backs the onboarding catalog screen. It builds a list of headers and newspapers from catalog
 * sources, tracks the newspapers the user selects, and publishes results, screen state, errors,
 * selection pulses and navigation through LiveData. loadPublications is the main path: the
 * constructor, close and the bus handlers call it, and it writes one Resource to itemsState and
 * then calls updateViewState. A shared set keeps a newspaper from appearing twice across blocks.
 * setFavorite changes the selection at once and then calls the subscription service, with
 * ErrorConsumer restoring the selection on failure. The cleared flag stops asynchronous callbacks
 * after onCleared.
 */
package app.catalog4;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.bumptech.glide.RequestBuilder;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import app.access.Resource;
import app.account3.ServiceLookup;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog.filters.SubscriptionHelper;
import app.access.ErrorEvent;
import app.catalog2.SubscriptionManager;
import app.content.AppUtilsKt;
import app.di.AppContainer;
import app.imageloader.CoverRequestFactory;
import app.repository.CatalogLoader2;
import app.repository.CatalogRepository;
import app.repository.NewspaperCatalogRepository;
import app.repository.SearchViewModel;

import app.rx.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import kotlin.Unit;

import stateevents.CatalogRequest;
import stateevents.CatalogResult;
import stateevents.NewspaperListHolder;
import stateevents.ServicePair;

import ui.onboarding.OnboardingItem;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Bus events and subscription results are observed on the Android main thread, which
 * MutableLiveData.setValue requires.
 */
public final class PublicationsViewModel extends AndroidViewModel implements CatalogViewModel {
    /**
     * Holds the event bus subscriptions, which are cleared in onCleared.
     */
    public final CompositeDisposable disposables;
    public final CatalogLoader2 oemRepository;
    public final NewspaperCatalogRepository newspaperRepository;
    public final SearchViewModel searchState;
    public final CategoryRepository groupRepository;
    /**
     * Result of the last loadPublications run. A value here is what lets updateViewState leave
     * Loading, and getSearchResults exposes it.
     */
    public final MutableLiveData<Resource<List<OnboardingItem<?>>>> itemsState;
    /**
     * Search results turned into newspaper items by SearchResultMapper. Transformations.map only
     * runs the mapper while this LiveData has an active observer.
     */
    public final LiveData<Resource<List<OnboardingItem<?>>>> items;
    /**
     * Used as a pulse: each write of a newspaper is followed by null, so an observer that attaches
     * later receives null rather than a stale newspaper.
     */
    public final MutableLiveData<Newspaper> newspaperChanges;
    public final MutableLiveData<ErrorEvent> errors;
    public final MutableLiveData<CatalogViewModel.CatalogTab> screen;
    public final MutableLiveData<CatalogViewModel.ScreenState> viewState;
    public final MutableLiveData<CatalogViewModel.NavigationEvent> navigation;
    /**
     * Must be non-null, because updateViewState and reload read keys from it.
     */
    public final Bundle args;
    /**
     * Newspapers the user has toggled on. HashSet membership uses Newspaper equality, and a
     * non-empty set makes the screen Active.
     */
    public final HashSet<Newspaper> selectedNewspapers;

    /**
     * Set in onCleared; asynchronous callbacks check it before writing LiveData.
     */
    public boolean cleared;

    public PublicationsViewModel(Application app, Bundle args) {
        super(app);

        // Assigned before loadPublications runs at the end of the constructor, because
        // updateViewState reads it.
        this.args = args;
        disposables = new CompositeDisposable();
        oemRepository = new CatalogLoader2();
        newspaperRepository = new NewspaperCatalogRepository();
        searchState = new SearchViewModel(false, false, false, false, false, 17);
        groupRepository = new CategoryRepository();
        itemsState = new MutableLiveData<>();
        items = Transformations.map(searchState.resultsLiveData, SearchResultMapper.INSTANCE);
        newspaperChanges = new MutableLiveData<>();
        errors = new MutableLiveData<>();
        screen = new MutableLiveData<>();
        viewState = new MutableLiveData<>();
        navigation = new MutableLiveData<>();

        selectedNewspapers = new HashSet<>();

        // The initial tab and an Empty resource are set before any loading, so updateViewState has
        // values to read.
        screen.setValue(CatalogViewModel.CatalogTab.Publications);
        itemsState.setValue(new Resource.Empty<>());

        // Each bus subscription reloads the list. Three event types do so unconditionally;
        // ServicePair does so only for a trial-eligible service.
        disposables.add(EventBus.instance.listen(NewspaperListHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriptionChangedHandler<>(this)));
        disposables.add(EventBus.instance.listen(CatalogRequest.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InterestsChangedHandler<>(this)));
        disposables.add(EventBus.instance.listen(CatalogResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingsChangedHandler<>(this)));
        disposables.add(EventBus.instance.listen(ServicePair.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceUpdateHandler<>(this)));

        // First build, done after all LiveData and subscriptions exist.
        loadPublications();
    }

    /**
     * Loads the catalog for the filter and appends a header with the newspapers not yet shown.
     * Returns whether the catalog is still loading.
     */
    public static boolean addFilterSection(PublicationsViewModel viewModel, List onboardingItems, Set allNewspapers,
                                           NewspaperFilter filter, Service service, int mask) {
        Resource<List<Newspaper>> catalogResource = null;
        List<Newspaper> data;
        Service actualService;
        // bit 8 of the mask: use the current service
        if ((mask & 8) != 0) {
            // Only the mask bit decides whether a service is looked up. With the bit clear,
            // actualService is null and nothing is added.
            actualService = ServiceLookup.getService("ServiceLocator.getInstance()");
        } else {
            actualService = null;
        }
        if (actualService != null) {
            filter.setService(actualService);
            catalogResource = viewModel.newspaperRepository.getCatalog(filter,
                    new RefreshHandlerTwo(viewModel));
            // A null resource or null data counts as an empty list, which adds no section.
            if (catalogResource == null || (data = catalogResource.getData()) == null) {
                data = Collections.emptyList();
            }
            // Keeps, in catalog order, only the newspapers that no earlier block showed. For data
            // [A, B, C] with B already shown, clearedData is [A, C] and the shared set grows to
            // {A, B, C}.
            List<Newspaper> clearedData = new ArrayList<>();
            for (Newspaper newspaper : data) {
                if (!allNewspapers.contains(newspaper)) {
                    clearedData.add(newspaper);
                }
            }
            // A section whose newspapers were all shown earlier gets no header at all.
            if (!clearedData.isEmpty()) {
                allNewspapers.addAll(clearedData);
                String headerMessage;
                // Only Featured filters get a header message; every other mode gets an empty one.
                switch (filter.mode) {
                    case Featured:
                        headerMessage = viewModel.getString2(R.string.oem_recommended_newspaper_header);
                        break;
                    default:
                        headerMessage = "";
                        break;
                }
                String headerTitle = filter.title;
                OnboardingItem.HeaderType type;
                // Big goes to the first header of the list passed in. loadPublications passes its
                // separate section list, so the first section header is Big even after the OEM
                // block.
                if (onboardingItems.isEmpty()) {
                    type = OnboardingItem.HeaderType.Big;
                } else {
                    type = OnboardingItem.HeaderType.Normal;
                }
                onboardingItems.add(new OnboardingItem.HeaderItem(headerTitle, headerMessage, type));
                for (Newspaper newspaper : clearedData) {
                    onboardingItems.add(new OnboardingItem.NewspaperItem(newspaper));
                }
            }
        }
        // True means the catalog is still loading, and loadPublications stops adding sections when
        // it sees true.
        return AppUtilsKt.isLoading(catalogResource);
    }

    @Override
    public LiveData<Resource<List<OnboardingItem<?>>>> getPublications() {
        return items;
    }

    @Override
    public void setFavorite(boolean favorite, Newspaper newspaper) {
        // Without a current session service the call does nothing, not even a local toggle.
        AppContainer instance = AppContainer.getInstance();
        Service service = instance.getSessionStore().getCurrentService();
        if (service == null) {
            return;
        }
        // The direction comes from current membership: a selected newspaper is removed and an
        // unselected one is added. wasSelected is kept so ErrorConsumer can restore it.
        boolean wasSelected = selectedNewspapers.contains(newspaper);
        boolean isSelected = !wasSelected;
        if (isSelected) {
            selectedNewspapers.add(newspaper);
        } else {
            selectedNewspapers.remove(newspaper);
        }
        // The view state updates before the network call, so the screen reflects the toggle at
        // once.
        updateViewState();

        // Runs on the io scheduler and reports on the main thread. retry(3) resubscribes up to
        // three times, so ErrorConsumer runs only after four failed attempts.
        new SubscriptionManager().toggleSubscription(service, newspaper, isSelected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
                .subscribe(new Action() {
                            @Override
                            public final void run() {
                                // Success pulses newspaperChanges unless the view model was
                                // cleared in the meantime.
                                if (cleared) {
                                    return;
                                }
                                newspaperChanges.setValue(newspaper);
                                newspaperChanges.setValue(null);
                            }
                        },
                        new ErrorConsumer(this, favorite, newspaper, wasSelected));

    }

    @Override
    public void close() {
        // Only on the Publications tab does this reset caches, refresh subscriptions for the
        // current service and rebuild the list; on the search tab nothing happens.
        if (screen.getValue() == CatalogViewModel.CatalogTab.Publications) {
            resetState();
            AppContainer instance = AppContainer.getInstance();
            Service service = instance.getSessionStore().getCurrentService();
            SubscriptionHelper.refresh(service, true);
            loadPublications();
        }
    }

    @Override
    public void reload() {
        // Marks onboarding passed, then finishes toward the destination taken from args,
        // defaulting to DESTINATION_SCREEN_HOME.
        AppContainer.getInstance().getPreferences().markOnboardingPassed();
        String destination = args.getString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME");
        navigateTo(destination);
    }

    @Override
    public LiveData getScreenState() {
        return viewState;
    }

    @Override
    public LiveData getTab() {
        return screen;
    }

    @Override
    public void onCleared() {
        // Set first, so callbacks that arrive during teardown skip their LiveData writes.
        cleared = true;
        disposables.clear();
        searchState.dispose();
        resetState();
    }

    @Override
    public boolean isFavorite(Newspaper newspaper) {
        return selectedNewspapers.contains(newspaper);
    }

    /**
     * Returns each repository to Empty and not loaded and clears its pending subscriptions, so the
     * next loadPublications starts from empty state.
     */
    public final void resetState() {
        newspaperRepository.clearCache();
        groupRepository.disposables.clear();
        groupRepository.categories = new Resource.Empty<>();
        groupRepository.loaded = false;
        oemRepository.compositeDisposable.clear();
        oemRepository.catalogState = new Resource.Empty<>();
        oemRepository.reloadRequested = false;
        searchState.dispose();
    }

    @Override
    public void refresh() {
        // Switching to the search tab makes updateViewState report Loading, since only the
        // Publications tab shows the list.
        screen.setValue(CatalogViewModel.CatalogTab.PublicationsSearch);
        updateViewState();
    }

    public final void navigateTo(String destination) {
        // The flag is true when the screen is Inactive, which once the list is shown means nothing
        // is selected. The event is pulsed with a following null.
        boolean active = viewState.getValue() instanceof CatalogViewModel.ScreenState.Inactive;
        navigation.setValue(new CatalogViewModel.NavigationEvent.Finish(destination, active));
        navigation.setValue(null);
    }

    public final String getString2(int subString) {
        Application application = getApplication();
        String string = application.getResources().getString(subString);
        return string;
    }

    /**
     * Builds the whole list in one pass from what the repositories return right now: the OEM
     * subscribed block first, then the configured sections, then a Top header at index 0. The
     * own-subscriptions result contributes only its Loading state.
     */
    public final void loadPublications() {
        Resource<List<Newspaper>> ownSubscriptionsResult;
        // Shared by the OEM block and every section, so each newspaper appears at most once in the
        // list.
        Set<Newspaper> allNewspapers = new HashSet<>();
        List onboardingItems = new ArrayList();

        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        // Stays true if the section loop stops on a loading section. It is set to oemLoading only
        // when every section was processed.
        boolean sectionsLoading = true;
        if (service != null) {
            NewspaperFilter newspaperFilter = NewspaperFiltersKt.createFavoritesFilter(Arrays.asList(service));
            ownSubscriptionsResult = newspaperRepository.getCatalog(newspaperFilter, new CatalogListHandler(this));
        } else {
            ownSubscriptionsResult = null;
        }
        // Only an actual Loading instance counts here; a null result from a missing service does
        // not.
        boolean ownSubscriptionsLoading = ownSubscriptionsResult instanceof Resource.Loading;

        Resource<List<Newspaper>> oemResult;
        if (ServiceLookup.getService("ServiceLocator.getInstance()") != null) {
            List<Newspaper> oemData;
            oemResult = oemRepository.load((kotlin.jvm.functions.Function1) new RefreshHandlerThree(this)::invoke);
            oemData = oemResult.getData();
            // No data yet counts as empty, so no OEM block or header is added.
            if (oemData == null) {
                oemData = Collections.emptyList();
            }
            if (!oemData.isEmpty()) {
                allNewspapers.addAll(oemData);
                String oemSubscriptionNewspapersHeader = getString2(R.string.oem_subscribed_newspapers_header);
                onboardingItems.add(new OnboardingItem.HeaderItem(oemSubscriptionNewspapersHeader, "",
                        OnboardingItem.HeaderType.Big));
                for (Newspaper newspaper : oemData) {
                    onboardingItems.add(new OnboardingItem.NewspaperItem(newspaper));
                }
            }
        }
        else {
            oemResult = null;
        }
        boolean oemLoading = AppUtilsKt.isLoading(oemResult);

        List<Section> oemSectionFilters;
        List<Section> visibleSections;
        // While the OEM catalog is still loading, configured sections are ignored and the single
        // default section below is used.
        if (oemLoading) {
            oemSectionFilters = Collections.emptyList();
        } else {
            // Keeps, in configuration order, only Categories, TopMagazines and TopNewspapers
            // sections.
            Iterable oemSectionsData = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();
            ArrayList<Section> result = new ArrayList<>();
            for (Object element : oemSectionsData) {
                Section section = (Section) element;
                List<Type> allowedSectionTypes = Arrays.asList(Type.Categories,
                        Type.TopMagazines, Type.TopNewspapers);
                if (allowedSectionTypes.contains(section.getType())) {
                    result.add(section);
                }
            }
            oemSectionFilters = result;
        }
        // With no usable configured section, one default Section sorted by Order is built instead.
        if (oemSectionFilters.isEmpty()) {
            visibleSections = Collections.singletonList(new Section(null,
                    null,
                    Sort.Order,
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null, 1019, null));
        }
        else {
            visibleSections = oemSectionFilters;
        }

        // true once a section is still loading; stops adding further sections
        boolean visibleCats;
        // Section items are gathered apart from the OEM block and appended after it.
        ArrayList sectionItems = new ArrayList();
        Iterator it = visibleSections.iterator();
        // Processes sections until one reports it is still loading. Later sections are then
        // skipped and sectionsLoading stays true. For [TopNewspapers, Categories], a loading
        // TopNewspapers catalog leaves Categories unprocessed.
        do {
            if (!it.hasNext()) {
                sectionsLoading = oemLoading;
                break;
            }
            Section sectionFilter = (Section) it.next();
            NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sectionFilter.getSort());
            switch (sectionFilter.getType()) {
                case Categories: {
                    // visibleCats starts as whether the group repository is Loading. With no
                    // categories, that value alone decides whether the outer loop stops.
                    groupRepository.load(new RefreshHandlerOne(this));
                    List<CatalogCategory> catalogCategories = groupRepository.categories.getData();
                    visibleCats = groupRepository.categories instanceof Resource.Loading;
                    if (catalogCategories != null && !catalogCategories.isEmpty()) {
                        NewspaperFilter.SortType catSort = PubHubConfigurationKt.toNewspaperFilterSortType(sectionFilter.getSort());
                        SubConfig catSubConfig = sectionFilter.getSubConfig();
                        Sort sort;
                        NewspaperFilter.SortType catSubSort;
                        // Category sections use the subConfig sort when it is present and
                        // mappable, otherwise the section's own sort.
                        if (catSubConfig == null || (sort = catSubConfig.getSort()) == null
                                || (catSubSort = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                            catSubSort = catSort;
                        }
                        // Adds one section per category in sorted order. The first category still
                        // loading ends this loop and, through visibleCats, the outer one too.
                        Iterator<CatalogCategory> it2 = NewspaperFiltersKt.sortCategories(catalogCategories, catSort).iterator();
                        do {
                            if (!it2.hasNext()) {
                                break;
                            }
                            NewspaperFilter catFilter = NewspaperFiltersKt.createCategoryFilter(it2.next(), catSubSort);
                            // Supplements are skipped for every section filter.
                            catFilter.skipSupplements = true;
                            catFilter.skipSupplementsSelection = true;
                            visibleCats = addFilterSection(this, sectionItems, allNewspapers, catFilter, null, 8);
                        } while (!visibleCats);
                    }
                    break;
                }
                case TopMagazines: {
                    NewspaperFilter filter = NewspaperFiltersKt.createTopMagazinesFilter(sortType);
                    filter.skipSupplements = true;
                    filter.skipSupplementsSelection = true;
                    visibleCats = addFilterSection(this, sectionItems, allNewspapers, filter, null, 8);
                    break;
                }
                case TopNewspapers: {
                    NewspaperFilter filter2 = NewspaperFiltersKt.createTopNewspapersFilter(sortType);
                    filter2.skipSupplements = true;
                    filter2.skipSupplementsSelection = true;
                    visibleCats = addFilterSection(this, sectionItems, allNewspapers, filter2, null, 8);
                    break;
                }
                case All: {
                    NewspaperFilter newspaperFilter4 = NewspaperFiltersKt.createAllFilter();
                    newspaperFilter4.setSort(sortType);
                    // A missing section title becomes an empty header title.
                    String str = sectionFilter.getTitle();
                    if (str == null) {
                        str = "";
                    }
                    newspaperFilter4.setTitle(str);
                    newspaperFilter4.skipSupplements = true;
                    newspaperFilter4.skipSupplementsSelection = true;
                    visibleCats = addFilterSection(this, sectionItems, allNewspapers, newspaperFilter4, null, 8);
                    break;
                }
                // Other types add nothing and let the loop continue.
                default:
                    visibleCats = false;
                    break;
            }
        }
        while (!visibleCats);
        onboardingItems.addAll(sectionItems);

        Resource itemsResource;
        // Success needs own subscriptions not loading and at least one item. Otherwise the result
        // is Failure only if nothing is loading, else Loading. Example: own subscriptions done, no
        // OEM newspapers and all sections empty gives Failure; own subscriptions still loading
        // gives Loading even with items.
        if (!ownSubscriptionsLoading && onboardingItems.size() > 0) {
            String subscriptionHeader = getString2(R.string.oem_onboarding_header);
            onboardingItems.add(0,
                    new OnboardingItem.HeaderItem(subscriptionHeader, "", OnboardingItem.HeaderType.Top));
            itemsResource = new Resource.Success(onboardingItems, false, 2);
        } else {
            itemsResource = !ownSubscriptionsLoading && !oemLoading && !sectionsLoading
                    ? new Resource.Failure(getString2(R.string.error_contacting_server), true, null, false, 12)
                    : new Resource.Loading(null, false, 3);
        }
        this.itemsState.setValue(itemsResource);
        updateViewState();
    }

    /**
     * Reports Loading unless the Publications tab is shown and itemsState has a value. In that
     * case it is Active with any selection and Inactive without. Example: tab Publications, list
     * loaded and one selected newspaper gives Active.
     */
    public final void updateViewState() {
        boolean active;
        ScreenState state;
        CatalogViewModel.CatalogTab tab = screen.getValue();
        boolean shouldShowList = AppUtilsKt.hasValue(itemsState.getValue());
        // A missing MODE_KEY compares unequal to both modes, so editing is false.
        boolean isEditing = Objects.equals(args.getString("MODE_KEY"), "MODE_EDIT_PUBLICATIONS") || Objects.equals(args.getString("MODE_KEY"), "MODE_EDIT_INTERESTS");
        if (tab == CatalogViewModel.CatalogTab.Publications && shouldShowList) {
            active = false;
            if (tab != null) {
                switch (tab) {
                    case Publications:
                        if (!selectedNewspapers.isEmpty()) {
                            active = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (active) {
                state = new ScreenState.Active(isEditing);
            } else {
                state = new ScreenState.Inactive(isEditing);
            }
        } else {
            state = new ScreenState.Loading();
        }
        // Only a state unequal to the current one is posted, relying on ScreenState equality.
        if (!Objects.equals(state, viewState.getValue())) {
            viewState.setValue(state);
        }
    }

    @Override
    public String getQuery() {
        String str = searchState.currentFilter.filterKeyword;
        return str == null ? "" : str;
    }

    @Override
    public LiveData getNavigationEvents() {
        return navigation;
    }

    @Override
    public void search(String query) {
        // The query goes into the search relay, and results return through
        // searchState.resultsLiveData to items.
        searchState.queryRelay.onNext(query);
    }

    @Override
    public LiveData getError() {
        return errors;
    }

    @Override
    public LiveData getSelectedPublication() {
        return newspaperChanges;
    }

    @Override
    public LiveData getSearchResults() {
        return itemsState;
    }

    @Override
    public void openPublication(Activity activity, CoverRequestFactory factory, kotlin.jvm.functions.Function1<? super Bitmap, Unit> bitmapCallback) {
        // Height Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. The decoded bitmap goes to
        // bitmapCallback, and clearing does nothing.
        RequestBuilder<Bitmap> requestForActivity = factory.requestForActivity(activity);
        (requestForActivity).into(new CustomTarget<Bitmap>(factory.getTargetSize(), Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                bitmapCallback.invoke(bitmap);
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }
        });
    }

    @Override
    public boolean isOffline() {
        // On the search tab, cancels the search, resets its filter and returns to Publications. On
        // any other tab, emits a back-navigation finish. Returns true in both cases.
        if (screen.getValue() == CatalogViewModel.CatalogTab.PublicationsSearch) {
            searchState.disposeSearch();
            searchState.resetFilter();
            screen.setValue(CatalogViewModel.CatalogTab.Publications);
            updateViewState();
        }

        else {
            navigateTo("DESTINATION_SCREEN_BACK");
        }
        return true;
    }
}
