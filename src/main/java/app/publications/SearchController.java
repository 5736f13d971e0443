/*
 * Conductor controller for the search screen. onCreateView gets or creates a SearchViewModel3,
 * used as a SearchContract. It then inflates the layout, wires a ViewPager2 of SearchPagerAdapter
 * pages to a TabLayout, sets up the search and suggestions views, and observes the view model's
 * LiveData through helper observers. Tab selections and section changes from pages report
 * analytics per search category. While attached, one listener on the main and dialog routers hides
 * the keyboard whenever a controller change starts. The view fields are non-null only between
 * onCreateView and onDestroyView.
 */
package app.publications;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches;

import java.util.Objects;
import java.util.TreeSet;

import analytics2.CompositeAnalyticsTracker;
import app.device.AppSettings;
import app.articledetail.BaseController;
import app.articledetail.LifecycleBridge;
import app.task.ServiceLocator;
import config.ConfigLookup;
import app.navigation3.NavigationHost;
import app.repository.SearchViewModel2;
import app.publications2.SectionChangeListener;
import viewmodel.SearchContract;
import app.search.SearchViewModel3;
import kotlin.collections.CollectionsKt;

public final class SearchController
extends BaseController
implements SectionChangeListener {
    /**
     * Cleared in onDestroyView; clear() disposes its contents but leaves it usable for the next
     * view.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Assigned in onCreateView from the controller's ViewModelStore, so the same model is reused
     * across view recreations while that store lasts.
     */
    public SearchContract viewModel;
    /**
     * These four view references are set in onCreateView and reset to null in onDestroyView; every
     * use in this class checks them for null.
     */
    public SearchSuggestionsView suggestionsView;
    public SearchView searchView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Added to both routers in onAttach and removed in onDetach. Only onChangeStarted acts: it
     * hides the keyboard as soon as any controller change begins.
     */
    public final com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener routerListener = new com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener() {
        @Override
        public void onChangeStarted(com.bluelinelabs.conductor.Controller from, com.bluelinelabs.conductor.Controller to, boolean isPush,
                ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler) {
            SearchView search = SearchController.this.searchView;
            if (search != null) {
                search.hideKeyboard();
            }
        }

        @Override
        public void onChangeCompleted(com.bluelinelabs.conductor.Controller from, com.bluelinelabs.conductor.Controller to, boolean isPush,
                ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler) {
        }
    };
    /**
     * Reports the tab the user picks. onSectionChanged removes it around its own page change, so
     * that selection is not counted as a tab click.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ViewPager2 pager = SearchController.this.viewPager;
            RecyclerView.Adapter adapter;
            if (pager != null) {
                adapter = pager.getAdapter();
            } else {
                adapter = null;
            }
            // No pager, or an adapter that is not a SearchPagerAdapter, means nothing is tracked.
            SearchPagerAdapter pagerAdapter = adapter instanceof SearchPagerAdapter ? (SearchPagerAdapter) adapter : null;
            if (pagerAdapter != null) {
                int position;
                if (tab != null) {
                    position = tab.getPosition();
                } else {
                    position = -1;
                }
                // Out-of-range positions are skipped, so a missing tab is never tracked here.
                if (position >= 0 && position < pagerAdapter.categories.size()) {
                    CompositeAnalyticsTracker analytics = ServiceLocator.getInstance().analytics;
                    // categories is a TreeSet, so it is copied to a list to index it. Tab position
                    // n matches the nth category in the set's iteration order, the same order
                    // findTabIndex uses.
                    SearchPagerAdapter.SearchCategory category = (SearchPagerAdapter.SearchCategory) CollectionsKt.toList(pagerAdapter.categories)
                            .get(position);
                    // Cases 1 to 3 fire the publication, article and interest tab events; a
                    // category the map gives no case tracks nothing.
                    switch (PublicationsModeSwitchMap.$SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$SearchCategory[category.ordinal()]) {
                        case 1:
                            analytics.trackSearchPublicationTabClick();
                            break;
                        case 2:
                            analytics.trackSearchArticleTabClick();
                            break;
                        case 3:
                            analytics.trackSearchInterestTabClick();
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    public SearchController(Bundle bundle) {
        super(bundle);
    }

    /**
     * Static accessor for the view model field; it returns null until onCreateView has run.
     */
    public static final SearchContract viewModelOf(SearchController searchController) {
        return searchController.viewModel;
    }

    /**
     * Returns the category's index in the adapter's category set. It returns null for a null
     * category or when no SearchPagerAdapter is attached, and -1 when the set lacks the category.
     * Example: with categories [A, B, C], B gives 1.
     */
    public final Integer findTabIndex(SearchPagerAdapter.SearchCategory searchCategory) {
        Integer index = null;
        if (searchCategory == null) {
            return null;
        }
        ViewPager2 viewPager2 = this.viewPager;
        RecyclerView.Adapter adapter;
        if (viewPager2 != null) {
            adapter = viewPager2.getAdapter();
        } else {
            adapter = null;
        }
        SearchPagerAdapter pagerAdapter = adapter instanceof SearchPagerAdapter ? (SearchPagerAdapter) adapter : null;
        if (pagerAdapter != null) {
            TreeSet categories = pagerAdapter.categories;
            if (categories != null) {
                index = CollectionsKt.indexOf(categories, searchCategory);
            }
        }
        return index;
    }

    @Override
    public void onAttach(View view) {
        // Registers routerListener on each router that exists and tracks a search event on every
        // attach.
        super.onAttach(view);
        com.bluelinelabs.conductor.Router mainRouter = this.getMainRouter();
        if (mainRouter != null) {
            mainRouter.addChangeListener(this.routerListener);
        }
        com.bluelinelabs.conductor.Router dialogRouter = this.getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addChangeListener(this.routerListener);
        }
        ServiceLocator.getInstance().analytics.trackSearchEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Activity activity = this.getActivity();
        // Throws NullPointerException if the controller has no activity when the view is created.
        Objects.requireNonNull(activity);
        Application application = activity.getApplication();
        // The feature flags are read once here and captured by the factory below.
        AppSettings.FeatureFlags featureFlags = ConfigLookup.getConfiguration("ServiceLocator.getInstance()").featureFlags;
        // ViewModelProvider calls this factory only when the store has no model under the key. It
        // builds SearchViewModel3 from the application, the controller's args, a SearchViewModel2
        // and the interest-search flag.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory factory = new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                Bundle args = SearchController.this.getArgs();
                SearchViewModel2 bandViewModel = new SearchViewModel2(featureFlags.articleSearchV2Enabled);
                return (T) new SearchViewModel3(application, args, bandViewModel, featureFlags.interestSearchEnabled);
            }
        };
        // Reuses the view model kept in the store under its default key, or creates and stores a new one.
        androidx.lifecycle.ViewModelStore viewModelStore = this.getViewModelStore();
        String canonicalName = SearchViewModel3.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<SearchViewModel3> modelClass = SearchViewModel3.class;
        // This is the key ViewModelProvider uses by default, so a plain
        // get(SearchViewModel3.class) on the same store returns this same model.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        androidx.lifecycle.ViewModel model = new ViewModelProvider(viewModelStore, factory).get(key, SearchViewModel3.class);
        // The cast requires SearchViewModel3 to implement SearchContract.
        this.viewModel = (SearchContract) model;
        View view = inflater.inflate(R.layout.viewcontroller_search, viewGroup, false);
        this.tabLayout = (TabLayout) view.findViewById(R.id.search_results_tab_layout);
        ViewPager2 pager = (ViewPager2) view.findViewById(R.id.search_results_viewpager);
        this.viewPager = pager;
        if (pager != null) {
            TabLayout tabs = this.tabLayout;
            if (tabs != null) {
                NavigationHost activityAsMain = this.getActivityAsMain();
                Objects.requireNonNull(activityAsMain);
                com.bluelinelabs.conductor.Router router = this.getRouter();
                LifecycleBridge<BaseController> viewLifecycleOwner = this.getViewLifecycleOwner();
                SearchContract contract = this.viewModel;
                boolean interestsEnabled = contract.isInterestsEnabled();
                SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(activityAsMain, router, viewLifecycleOwner, contract,
                        this, true, true, true, interestsEnabled, false, 512);
                // The offscreen limit equals the category count, so every tab's page stays alive
                // while the user switches tabs.
                pager.setOffscreenPageLimit(pagerAdapter.categories.size());
                pager.setAdapter(pagerAdapter);
                // Restores the view model's selected category. Index 0 is already the default
                // page, and null, -1 or an index at or beyond the item count leave the pager on
                // page 0. Example: a category at index 2 of 3 items moves the pager to page 2.
                Integer index = this.findTabIndex(this.viewModel.getSelectedCategory().getValue());
                if (index != null && index.intValue() > 0 && index.intValue() < pagerAdapter.getItemCount()) {
                    pager.setCurrentItem(index.intValue());
                }
                PublicationsPagerCallback pageCallback = new PublicationsPagerCallback(pagerAdapter, pager, this);
                pager.registerOnPageChangeCallback(pageCallback);
                TabTitleProvider titleProvider = new TabTitleProvider(pagerAdapter);
                // The mediator builds the tabs from the pager, taking their titles from
                // TabTitleProvider; the scroll position is then synced to the restored page
                // without waiting for a swipe.
                com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(tabs, pager, titleProvider);
                mediator.attach();
                tabs.setScrollPosition(pager.getCurrentItem(), 0.0F, true);
                // tabListener is added only after the tabs are built and the page restored, so
                // neither of those steps fires tab-click analytics.
                tabs.addOnTabSelectedListener(this.tabListener);
            }
        }
        SearchSuggestionsView suggestions = (SearchSuggestionsView) view.findViewById(R.id.suggestions_view);
        if (suggestions != null) {
            suggestions.setClickedListener(new SearchSuggestionsListener(this));
        } else {
            suggestions = null;
        }
        this.suggestionsView = suggestions;
        SearchView search = (SearchView) view.findViewById(R.id.search_search);
        if (search != null) {
            // The hint mentions interests only when the view model has interests enabled.
            if (this.viewModel.isInterestsEnabled()) {
                search.setHint(R.string.publications_stories_interests);
            } else {
                search.setHint(R.string.publications_stories);
            }
            // Prefills the query from the view model, so a view rebuilt against the same model
            // shows the earlier search.
            search.setText(this.viewModel.getQuery());
            // The magnifier icon inside the search view becomes a back arrow, and its click runs
            // BackPressedAction.
            ImageView magIcon = (ImageView) search.findViewById(com.facebook.login.R.id.search_mag_icon);
            if (magIcon != null) {
                magIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            }
            search.setListener(new SearchViewListener(this));
            search.setShowBackIcon(true);
            search.setForceShowBackIcon(true);
            search.setOnMagIconClick(new BackPressedAction(this));
            // Closing the search runs RefreshAction, and refresh() then applies the settings made
            // above.
            search.setOnCloseClick(new RefreshAction(this));
            search.refresh();
        } else {
            search = null;
        }
        this.searchView = search;
        FrameLayoutInterceptingTouches touches = (FrameLayoutInterceptingTouches) view.findViewById(R.id.search_results_container);
        if (touches != null) {
            // Touches intercepted on the results container go to SearchTouchListener.
            touches.setInterceptTouchListener(new SearchTouchListener(this));
        }
        // Only one of the suggestions or trending streams is observed; the choice is made once
        // each time the view is created.
        if (this.viewModel.isSuggestionsMode()) {
            this.viewModel.getSuggestions().observe(this.getViewLifecycleOwner(), new SuggestionsObserver<>(this));
        } else {
            this.viewModel.getTrending().observe(this.getViewLifecycleOwner(), new TrendingObserver<>(this));
        }
        // All of these observers are tied to the view lifecycle owner, not to the controller.
        this.viewModel.getErrors().observe(this.getViewLifecycleOwner(), new ErrorToastObserver<>(this));
        this.viewModel.getSearchVisibility().observe(this.getViewLifecycleOwner(), new SearchVisibilityObserver<>(this));
        this.viewModel.getSearchProgress().observe(this.getViewLifecycleOwner(), new SearchProgressObserver<>(this));
        this.viewModel.getResetEvents().observe(this.getViewLifecycleOwner(), new SearchResetObserver<>(this));
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        // The suggestions click listener is removed before the reference is dropped. The
        // disposables are cleared but not disposed, so a later onCreateView can use them again.
        super.onDestroyView(view);
        SearchSuggestionsView suggestions = this.suggestionsView;
        if (suggestions != null) {
            suggestions.setClickedListener(null);
        }
        this.suggestionsView = null;
        this.searchView = null;
        this.tabLayout = null;
        this.viewPager = null;
        this.disposables.clear();
    }

    @Override
    public void onDetach(View view) {
        // Mirrors onAttach, so routerListener is not left registered on either router.
        super.onDetach(view);
        com.bluelinelabs.conductor.Router mainRouter = this.getMainRouter();
        if (mainRouter != null) {
            com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener listener = this.routerListener;
            mainRouter.removeChangeListener(listener);
        }
        com.bluelinelabs.conductor.Router dialogRouter = this.getDialogRouter();
        if (dialogRouter != null) {
            com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener listener = this.routerListener;
            dialogRouter.removeChangeListener(listener);
        }
    }

    @Override
    public void onSectionChanged(SearchPagerAdapter.SearchCategory destination) {
        Integer index = this.findTabIndex(destination);
        // A null or -1 index skips the page change, but the see-all event below still fires.
        if (index != null && index.intValue() >= 0) {
            TabLayout tabs = this.tabLayout;
            if (tabs != null) {
                // tabListener is detached while the pager moves, so the tab selection this causes
                // is not tracked as a tab click, and it is re-added afterwards.
                TabLayout.OnTabSelectedListener listener = this.tabListener;
                tabs.removeOnTabSelectedListener(listener);
            }
            ViewPager2 viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                // The true argument makes the page change scroll smoothly instead of jumping.
                viewPager2.setCurrentItem(index.intValue(), true);
            }
            TabLayout tabsAgain = this.tabLayout;
            if (tabsAgain != null) {
                tabsAgain.addOnTabSelectedListener(this.tabListener);
            }
        }
        CompositeAnalyticsTracker analytics = ServiceLocator.getInstance().analytics;
        // Cases 1 to 3 fire the publication, article and interest see-all events; any other
        // category tracks nothing.
        switch (PublicationsModeSwitchMap.$SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$SearchCategory$[destination.ordinal()]) {
            case 1:
                analytics.trackSearchPublicationSeeAllClick();
                break;
            case 2:
                analytics.trackSearchArticleSeeAllClick();
                break;
            case 3:
                analytics.trackSearchInterestSeeAllClick();
                break;
            default:
                break;
        }
    }

    /**
     * The search view model of the controller, under the name its listeners and observers call.
     */
    public static SearchContract getViewModel(SearchController searchController) {
        return viewModelOf(searchController);
    }
}
