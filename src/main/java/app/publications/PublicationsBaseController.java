/*
 * Subclasses supply a HubState through getViewModel or getHubState, and everything else reads that
 * state. initViews wires the toolbar and overlay listeners and observes the state's results, so
 * each FilterItemBase that arrives is shown in the overlay or opened at once. Each choice ends in
 * openFilter: a toolbar change, or a category, language, country, region or genre row. openFilter
 * closes the overlay and asks the page controller for the filtered catalog. updateItems binds the
 * toolbar from the state's FilterData, and hideFilterView closes the overlay and runs the onReset
 * and onDetach hooks.
 */
package app.publications;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.PageName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.articledetail.BaseController;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.catalog.filters.NewspaperFiltersKt;
import app.publications.ui.FilterCountryListener;
import app.publications.ui.FilterGenreListener;
import app.publications.ui.FilterModeListener;
import app.publications.ui.FilterViewUtils;
import app.publications.ui.PublicationsFilterLanguageBridge;
import app.publications.ui.PublicationsFilterRegionBridge;
import app.publications2.CategoryListAdapter;
import app.publications2.CountriesAdapter;
import app.publications2.GenreListAdapter;
import app.publications2.LanguageListAdapter;
import app.publications2.RegionListAdapter;
import app.search.HubState;
import app.search.PublicationsViewModel;
import books.BookGenre;
import filters.CategoryFilterItem;
import filters.CommonFilter;
import filters.CountryFilterItem;
import filters.FilterItemBase;
import filters.GenreFilterItem;
import filters.HubCategoryFilterItem;
import filters.LanguageFilterItem;
import filters.NewspaperFilterItem;
import filters.RegionFilterItem;

/**
 * Shared base of the publications screens (hub, list, issues): holds the filter toolbar and the
 * filter overlay, binds the toolbar from the screen's hub state and turns the filter choices made
 * in the toolbar or the overlay into a new publications list.
 */
public abstract class PublicationsBaseController extends BaseController implements PublicationsFilterView.Listener {
    /**
     * Set through setToolbar so its filter listener is wired; initViews also assigns it to
     * appBarLayout.
     */
    public PublicationsToolbar toolbar;
    public PublicationsFilterView filterView;
    /**
     * Holds the same object as toolbar once initViews has run.
     */
    public AppBarLayout appBarLayout;
    /**
     * The toolbar's search_container child when it is a LinearLayout, otherwise null.
     */
    public LinearLayout searchContainer;

    /**
     * A screen that shows search results inside itself; a child list hands keyword searches to it.
     */
    public interface SearchResultsHost {
        /**
         * Gets the filter the search is scoped to together with the typed query.
         */
        void openResults(NewspaperFilter filter, String query);
    }

    public PublicationsBaseController(Bundle bundle) {
        super(bundle);
    }

    /**
     * The state the toolbar and the overlay are bound from. Screens override this or getHubState.
     */
    public HubState getViewModel() {
        // By default defers to getHubState, whose base version returns null. A screen that
        // overrides neither gets no toolbar binding and no results observer. Its filter is then
        // the all-publications filter.
        return getHubState();
    }

    public HubState getHubState() {
        return null;
    }

    /**
     * The search text of the screen's state, when the state is a search.
     */
    public String getSearchTerm() {
        // Only the two state types checked here carry a query; any other state, or none, yields
        // null.
        HubState hubState = getViewModel();
        if (hubState instanceof app.search.SearchController) {
            return ((app.search.SearchController) hubState).getSearchQuery();
        }
        if (hubState instanceof PublicationsViewModel) {
            return ((PublicationsViewModel) hubState).getQuery();
        }
        return null;
    }

    /**
     * The country the screen's state is limited to, if any.
     */
    public String getSelectedCountry() {
        // Returns the code of the current filter's country, or null when that filter has none.
        CategoryFilter country = currentFilter().country;
        if (country != null) {
            return country.code;
        }
        return null;
    }

    /**
     * The toolbar's filter choices open a publications list for the chosen filter.
     */
    public void setToolbar(PublicationsToolbar publicationsToolbar) {
        this.toolbar = publicationsToolbar;
        if (publicationsToolbar != null) {
            // The toolbar's listener passes a null view, and openFilter here does not use its view
            // argument.
            publicationsToolbar.setListener(new PublicationsToolbar.FilterListener() {
                @Override
                public void onFilterChanged(NewspaperFilter filter) {
                    openFilter(filter, null);
                }
            });
        }
    }

    public PublicationsToolbar getToolbar() {
        return this.toolbar;
    }

    public void setFilterView(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
        if (publicationsFilterView != null) {
            // This controller is the overlay's listener, so the overlay's category, language,
            // country, region, genre and close callbacks land in the overrides below.
            publicationsFilterView.setListener(this);
        }
    }

    public PublicationsFilterView getFilterView() {
        return this.filterView;
    }

    public final void bindFilterView(PublicationsFilterView publicationsFilterView) {
        setFilterView(publicationsFilterView);
    }

    /**
     * Runs once the screen has set its toolbar and filter view: wires the listeners that were not
     * set yet and starts following the filter choices of the state.
     */
    public void initViews() {
        // Listeners are wired only when absent, so a toolbar or overlay that already has a
        // listener keeps it.
        if (this.toolbar != null && this.toolbar.getListener() == null) {
            setToolbar(this.toolbar);
        }
        if (this.filterView != null && this.filterView.getListener() == null) {
            setFilterView(this.filterView);
        }
        this.appBarLayout = this.toolbar;
        // The search container is looked up by id inside the toolbar; with no toolbar, or a child
        // of another type, it stays null.
        View container = this.toolbar != null ? this.toolbar.findViewById(R.id.search_container) : null;
        this.searchContainer = container instanceof LinearLayout ? (LinearLayout) container : null;
        HubState hubState = getViewModel();
        if (hubState != null) {
            MutableLiveData<FilterItemBase> results = hubState.getResults();
            if (results != null) {
                // Each value posted to the state's results is routed to showFilterItem, with
                // delivery tied to the view lifecycle owner.
                results.observe(getViewLifecycleOwner(), new Observer<FilterItemBase>() {
                    @Override
                    public void onChanged(FilterItemBase item) {
                        showFilterItem(item);
                    }
                });
            }
        }
    }

    public final void initList() {
        initViews();
    }

    public final void setupChildren() {
        initViews();
    }

    /**
     * Binds the toolbar from the state's filter data; the given top-level filters replace the
     * state's own when the flag is set.
     */
    public void updateList(List<? extends CommonFilter> list, boolean z) {
        // Same as calling updateItems; the flag only matters when the list is non-null.
        updateItems(list, z);
    }

    public void updateItems(List<? extends CommonFilter> list, boolean z) {
        PublicationsToolbar publicationsToolbar = this.toolbar;
        HubState hubState = getViewModel();
        // Nothing is bound until both a toolbar and a state exist.
        if (publicationsToolbar == null || hubState == null) {
            return;
        }
        LiveData<HubState.FilterData> filterData = hubState.getFilterData();
        HubState.FilterData data = filterData != null ? filterData.getValue() : null;
        // Without FilterData, countries and languages fall back to empty lists and regions are
        // passed as null. Categories also fall back to empty when FilterData exists but holds no
        // list.
        List<CategoryFilter> countries = data != null ? data.countries : Collections.<CategoryFilter>emptyList();
        List<CatalogCategory> categories = data != null && data.categories != null ? data.categories : Collections.<CatalogCategory>emptyList();
        List<Language> languages = data != null ? data.languages : Collections.<Language>emptyList();
        List<CommonFilter> topLevelFilters;
        // Example: z true with a list of two filters binds a copy of those two. z true with a null
        // list, or z false, uses data.topLevelFilters, or null when there is no data.
        if (z && list != null) {
            topLevelFilters = new ArrayList<>(list);
        } else {
            topLevelFilters = data != null ? data.topLevelFilters : null;
        }
        // A true IS_HOME argument binds as HOME; any other screen, including one without the
        // argument, binds as EXPLORE.
        PageName pageName = getArgs().getBoolean("IS_HOME") ? PageName.HOME : PageName.EXPLORE;
        publicationsToolbar.bindData(hubState, currentFilter(), countries, categories, languages,
                data != null ? data.regions : null, topLevelFilters, pageName, null);
    }

    public final void bindToolbar(List<? extends CommonFilter> list) {
        updateList(list, false);
    }

    /**
     * The mask picks defaults: bit 1 replaces the list with null and bit 2 sets z to false. Mask 3
     * thus calls updateList(null, false) whatever was passed, and mask 0 passes both through. The
     * last argument is not read.
     */
    public static void updateList$default(PublicationsBaseController controller, List list, boolean z, int mask, Object unused) {
        if ((mask & 1) != 0) {
            list = null;
        }
        if ((mask & 2) != 0) {
            z = false;
        }
        controller.updateList(list, z);
    }

    public static void reloadContent$default(PublicationsBaseController controller, List list, boolean z, int mask, Object unused) {
        // Forwards unchanged, so a content reload here only rebinds the toolbar.
        updateList$default(controller, list, z, mask, unused);
    }

    /**
     * Receives the hub sections to display; the hub screen binds them itself.
     */
    public void updateSections(List<HubItem> hubItemsToDisplay, boolean refresh) {
    }

    /**
     * Called when a search box of the screen loses the user; hides the keyboard.
     */
    public void onSearchDismissed() {
        showKeyboard(false, null);
    }

    /**
     * Hooks run when the filter overlay is closed.
     */
    public void onReset() {
    }

    public void onDetach() {
    }

    /**
     * Opens the publications list for the filter.
     */
    public void openFilter(NewspaperFilter filter, View view) {
        // The overlay is hidden before the new list opens; both flags passed to
        // openFilteredCatalog are false.
        hideFilterView();
        getPageController().openFilteredCatalog(getRouter(), filter, false, false);
    }

    /**
     * A category picked in a hub section narrows the section's filter to that category.
     */
    public void onCategoryFilterSelected(CatalogCategory catalogCategory, NewspaperFilter newspaperFilter) {
        onCategorySelected(catalogCategory, newspaperFilter);
    }

    /** A category button of the hub carries no filter: the category then narrows all publications. */
    @Override
    public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
        // The section's filter is cloned, so the section keeps its own, and the clone's category,
        // title and path are overwritten. Example: a category with id 7 titled News gives title
        // News and path category.7.
        NewspaperFilter newFilter = filter != null ? filter.clone() : NewspaperFiltersKt.createAllFilter();
        newFilter.category = category;
        newFilter.title = category.getTitle();
        newFilter.path = "category." + category.getCategoryId();
        openFilter(newFilter, null);
    }

    @Override
    public void onLanguageSelected(Language language, NewspaperFilter filter) {
        // The clone's path joins the prefix and the language's iso code: iso en gives language.en,
        // with the language name as the title.
        NewspaperFilter newFilter = filter.clone();
        newFilter.language = language;
        newFilter.title = language.name;
        newFilter.path = "language." + language.iso;
        openFilter(newFilter, null);
    }

    @Override
    public void onCategoryFilterSelected(CategoryFilter categoryFilter, NewspaperFilter filter) {
        // The chosen CategoryFilter becomes the clone's country; a code of ca gives the path
        // country.ca and the label becomes the title.
        NewspaperFilter newFilter = filter.clone();
        newFilter.country = categoryFilter;
        newFilter.title = categoryFilter.label;
        newFilter.path = "country." + categoryFilter.code;
        openFilter(newFilter, null);
    }

    @Override
    public void onRegionSelected(Region region) {
        // The region carries its own filter, which is opened as it is, without cloning or
        // renaming.
        openFilter(region.getFilter(), null);
    }

    @Override
    public void onGenreSelected(BookGenre genre, NewspaperFilter filter) {
        // Only title and path change here, so the genre is named by the path alone: a genre id 12
        // gives books.12.
        NewspaperFilter newFilter = filter.clone();
        newFilter.title = genre.name;
        newFilter.path = "books." + genre.id;
        openFilter(newFilter, null);
    }

    @Override
    public void onClose() {
        hideFilterView();
    }

    public final void hideFilterView() {
        PublicationsFilterView publicationsFilterView = this.filterView;
        // Only a visible overlay is hidden, so onReset and onDetach run once per close and not on
        // repeated calls.
        if (publicationsFilterView != null && publicationsFilterView.getVisibility() == View.VISIBLE) {
            publicationsFilterView.setVisibility(View.GONE);
            onReset();
            onDetach();
        }
    }

    /**
     * Shows the list a filter button of the toolbar asked for in the filter overlay.
     */
    public void showFilterItem(FilterItemBase item) {
        PublicationsFilterView publicationsFilterView = this.filterView;
        // A null item does nothing. A NewspaperFilterItem opens its filter at once, even with no
        // overlay. The list kinds below need the overlay.
        if (item == null) {
            return;
        }
        if (item instanceof NewspaperFilterItem) {
            openFilter(((NewspaperFilterItem) item).filter, null);
            return;
        }
        if (publicationsFilterView == null) {
            return;
        }
        RecyclerView.Adapter adapter;
        String title;
        // Each branch builds the adapter and title for one kind of list, with the adapter's
        // listener built around the overlay; an unknown kind returns before anything is shown.
        if (item instanceof CategoryFilterItem || item instanceof HubCategoryFilterItem) {
            NewspaperFilter filter;
            List<HubItem.Category> categories;
            if (item instanceof CategoryFilterItem) {
                filter = ((CategoryFilterItem) item).filter;
                categories = ((CategoryFilterItem) item).categories;
            } else {
                filter = ((HubCategoryFilterItem) item).filter;
                categories = ((HubCategoryFilterItem) item).categories;
            }
            // The category branch substitutes an empty list when the item holds none.
            CategoryListAdapter categoriesAdapter = new CategoryListAdapter(categories != null ? categories : Collections.<HubItem.Category>emptyList(), filter);
            categoriesAdapter.listener = new FilterModeListener(publicationsFilterView);
            adapter = categoriesAdapter;
            title = getStringNotNull(R.string.categories);
        } else if (item instanceof CountryFilterItem) {
            CountryFilterItem countryItem = (CountryFilterItem) item;
            CountriesAdapter countriesAdapter = new CountriesAdapter(countryItem.countries, countryItem.filter);
            countriesAdapter.listener = new FilterCountryListener(publicationsFilterView);
            adapter = countriesAdapter;
            title = getStringNotNull(R.string.countries);
        } else if (item instanceof LanguageFilterItem) {
            LanguageFilterItem languageItem = (LanguageFilterItem) item;
            LanguageListAdapter languageAdapter = new LanguageListAdapter(languageItem.languages, languageItem.filter);
            languageAdapter.listener = new PublicationsFilterLanguageBridge(publicationsFilterView);
            adapter = languageAdapter;
            title = getStringNotNull(R.string.languages);
        } else if (item instanceof GenreFilterItem) {
            GenreFilterItem genreItem = (GenreFilterItem) item;
            GenreListAdapter genreAdapter = new GenreListAdapter(genreItem.genres, genreItem.filter);
            genreAdapter.listener = new FilterGenreListener(publicationsFilterView);
            adapter = genreAdapter;
            title = getStringNotNull(R.string.books);
        } else if (item instanceof RegionFilterItem) {
            RegionFilterItem regionItem = (RegionFilterItem) item;
            RegionListAdapter regionAdapter = new RegionListAdapter(regionItem.regionsInfo.getRegions());
            regionAdapter.listener = new PublicationsFilterRegionBridge(publicationsFilterView);
            adapter = regionAdapter;
            // Regions take their title from the regions info instead of a string resource, and
            // their adapter gets no filter.
            title = regionItem.regionsInfo.getTitle();
        } else {
            return;
        }
        // The overlay's items list is found by id through FilterViewUtils together with the title,
        // and the result is cast to RecyclerView.
        RecyclerView itemsView = (RecyclerView) FilterViewUtils.findViewAndAttach(publicationsFilterView, title, null,
                R.id.publications_filter_items_view, "filterView.findViewById(R.id.publications_filter_items_view)");
        itemsView.setAdapter(adapter);
        // The overlay becomes visible only after its adapter is set, which is the state
        // hideFilterView checks for.
        publicationsFilterView.setVisibility(View.VISIBLE);
    }

    /**
     * The transaction that opens the screen of a named route; search_mode is the search screen.
     */
    public RouterTransaction openRoutedController(String route, Bundle args) {
        // Only search_mode is known; any other route, null included, throws
        // IllegalArgumentException. Missing args become an empty Bundle.
        if ("search_mode".equals(route)) {
            return RouterTransaction.with(new SearchController(args != null ? args : new Bundle()));
        }
        throw new IllegalArgumentException("No screen for route " + route);
    }

    /**
     * The filter of the screen's state; a hub without one filters all publications.
     */
    public NewspaperFilter currentFilter() {
        // Each state type that carries a filter gives its own; any other state, or none, gets the
        // result of createAllFilter.
        HubState hubState = getViewModel();
        if (hubState instanceof app.search.SearchController) {
            return ((app.search.SearchController) hubState).getFilter();
        }
        if (hubState instanceof PublicationsViewModel) {
            return ((PublicationsViewModel) hubState).getFilter();
        }
        return NewspaperFiltersKt.createAllFilter();
    }
}
