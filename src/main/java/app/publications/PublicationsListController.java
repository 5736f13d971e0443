/*
 * Conductor controller for a publications list opened on one NewspaperFilter, which switches into
 * a books mode when the filter path marks it as such. onCreateView builds the list view model in
 * the controller's own ViewModelStore and inflates and wires the toolbar, filter view, list and
 * loading view. For books it adds a genre grid backed by a genres view model that is kept across
 * view recreation. Two LiveData observers then drive updates: filter data changes call updateList,
 * and search results call updateList and setViewMode, which together rebind the toolbar and render
 * items and loading state. Every access to the list view model throws until onCreateView has set
 * it.
 */
package app.publications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.access.Resource;
import analytics.FilterTracker;
import app.articledetail.BaseController;
import app.articledetail.LifecycleBridge;
import bindings.ViewBindingsKt;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.account3.AuthManagerLookup;
import filters.CommonFilter;
import app.license.GenresContract;
import app.license.GenresViewModel;
import app.publications2.ThumbnailAdapter;
import app.search.HubState;
import app.search.PublicationDetailsViewModelFactory;
import app.search.PublicationsListViewModel;
import app.search.SearchResultVM;
import app.search.ServiceConfigState;
import app.util.LayoutInflaterUtils;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.google.android.material.appbar.AppBarLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.PageName;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationsListController extends PublicationsBaseController {
    /**
     * Created on the first books-mode view and never cleared in onDestroyView, so root genres load
     * only once per controller instance.
     */
    public GenresContract booksViewModel;
    /**
     * Set only in books mode, and cleared together with listView in onDestroyView.
     */
    public BooksView booksView;
    /**
     * Recomputed from the filter path on every onCreateView; when true, updateList skips binding
     * search-result data to the toolbar.
     */
    public boolean isBooksMode;
    /**
     * Starts as Grid, is kept across views, and is reapplied in onCreateView and on each search
     * result.
     */
    public ViewMode viewMode = ViewMode.Grid;
    public PublicationsListView listView;
    /**
     * Stays null until onCreateView, which is why every read goes through the
     * uninitialized-property check.
     */
    public PublicationsListViewModel viewModel;

    public PublicationsListController(Bundle bundle) {
        super(bundle);
    }

    /**
     * Static accessor for helper classes; it throws UninitializedPropertyAccessException if the
     * view was never created.
     */
    public static final PublicationsListViewModel viewModelOf(PublicationsListController publicationsListController) {
        PublicationsListViewModel listViewModel = publicationsListController.viewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return listViewModel;
    }

    @Override // app.publications.PublicationsBaseController, com.bluelinelabs.conductor.Controller
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        // Refreshes the toolbar on each attach, but only when the auth manager's settings are
        // enabled; otherwise the observers set up in onCreateView are the only refresh path.
        if (AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").settings.enabled) {
            PublicationsBaseController.updateList$default(this, null, false, 2, null);
        }
    }

    @Override // com.bluelinelabs.conductor.Controller
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        Application application2 = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application2, "activity!!.application");
        Bundle args = getArgs();
        Intrinsics.checkNotNullExpressionValue(args, "args");
        Router router = getRouter();
        Intrinsics.checkNotNullExpressionValue(router, "router");
        // The factory gets the application and this controller's args and router. Because the view
        // model lives in this controller's ViewModelStore, it survives view recreation for as long
        // as the controller does.
        ViewModelProvider.Factory factory = new PublicationDetailsViewModelFactory(application2, args, router, 1);
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ServiceConfigState.class.getCanonicalName();
        // getCanonicalName is null only for local or anonymous classes, the case reported by the
        // exception at the end of this method.
        if (canonicalName != null) {
            Class<ServiceConfigState> cls = ServiceConfigState.class;
            String str = kotlin.jvm.internal.Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            // The provider is asked under the default key for ServiceConfigState, and the result
            // is held as the list view model.
            ViewModel serviceConfigState = new ViewModelProvider(viewModelStore, factory).get(str, ServiceConfigState.class);
            Intrinsics.checkNotNullExpressionValue(serviceConfigState, "provider.get(T::class.java)");
            this.viewModel = (PublicationsListViewModel) serviceConfigState;
            View inflate = layoutInflater.inflate(R.layout.viewcontroller_publications_list, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) inflate.findViewById(R.id.publications_list_toolbar);
            setToolbar(publicationsListToolbar);
            setFilterView((PublicationsFilterView) inflate.findViewById(R.id.filter_view));
            PublicationsListView publicationsListView = (PublicationsListView) inflate.findViewById(R.id.publications_list_view);
            this.listView = publicationsListView;
            if (publicationsListView != null) {
                PublicationsListViewModel listViewModel = this.viewModel;
                if (listViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The list's have-issues flag is seeded from the view model's loading state.
                publicationsListView.setHaveIssues(listViewModel.isLoading());
            }
            PublicationsListView publicationsListView2 = this.listView;
            if (publicationsListView2 != null) {
                publicationsListView2.setListener(new PublicationsListListener(this));
            }
            // Search icon rule: z starts true. If the show-search-in-categories flag is off and
            // any of the four jo.n_2.U checks on the filter path (against category., language.,
            // country. and books.) returns true, z turns false. A z that is still true is then
            // replaced by the details-search-enabled flag. So with the categories flag on,
            // visibility depends on the details flag alone.
            boolean z = true;
            if (!inflate.getResources().getBoolean(R.bool.publications_toolbar_show_search_in_categories)) {
                PublicationsListViewModel listViewModel2 = this.viewModel;
                if (listViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                NewspaperFilter filter = listViewModel2.getFilter();
                Intrinsics.checkNotNullParameter(filter, "filter");
                if (jo.n_2.U(filter.path, "category.", false, 2) || jo.n_2.U(filter.path, "language.", false, 2) || jo.n_2.U(filter.path, "country.", false, 2) || jo.n_2.U(filter.path, "books.", false, 2)) {
                    z = false;
                }
            }
            if (z) {
                z = inflate.getResources().getBoolean(R.bool.publications_details_search_enabled);
            }
            publicationsListToolbar.setSearchIconVisible(z);
            LayoutInflaterUtils.applyTopOffset(publicationsListToolbar, new TopOffsetCallback(this));
            publicationsListToolbar.setOnBackClickListener(new RouterBackAction(this));
            LoadingStatusView loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.publications_list_loading_status_view);
            if (loadingStatusView != null) {
                View button = loadingStatusView.getButton();
                if (button != null) {
                    // The loading view's retry button reloads through ReloadClickListener; a
                    // layout without this view or button gets no retry handler.
                    button.setOnClickListener(new ReloadClickListener(this));
                }
            }
            PublicationsToolbar.FilterListener listener = publicationsListToolbar.getListener();
            // The toolbar's current filter listener is handed to the new details listener together
            // with this controller.
            PublicationsToolbarListener publicationsToolbarListener = new PublicationsToolbarListener(this, listener);
            publicationsListToolbar.setDetailsListener(publicationsToolbarListener);
            PublicationsListViewModel listViewModel3 = this.viewModel;
            if (listViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String str2 = listViewModel3.getFilter().path;
            // Books mode is decided from the filter path once per view creation.
            boolean isBooks = jo.n_2.U(str2, "books", false, 2);
            this.isBooksMode = isBooks;
            if (isBooks) {
                Integer num = null;
                // When the path splits into more than one part, the second part is parsed as an
                // Integer. A non-numeric part makes parseInt throw NumberFormatException, which
                // aborts view creation.
                List<String> parts = jo.r_2.n0(str2, new String[]{"."}, false, 0, 6);
                if (parts.size() > 1) {
                    num = Integer.parseInt(parts.get(1));
                }
                // Only the first books-mode view creates the genres view model and starts
                // loadRootGenres. Later views reuse it, so a number parsed on a later view never
                // reaches the factory.
                if (this.booksViewModel == null) {
                    Activity activity2 = getActivity();
                    Intrinsics.checkNotNull(activity2);
                    Application application3 = activity2.getApplication();
                    PresenterViewModelFactory presenterViewModelFactory = new PresenterViewModelFactory(application3, num, application3);
                    ViewModelStore viewModelStore2 = getViewModelStore();
                    String canonicalName2 = GenresViewModel.class.getCanonicalName();
                    if (canonicalName2 != null) {
                        Class<GenresViewModel> cls2 = GenresViewModel.class;
                        String str3 = kotlin.jvm.internal.Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName2);
                        ViewModel genresViewModel = new ViewModelProvider(viewModelStore2, presenterViewModelFactory).get(str3, GenresViewModel.class);
                        Intrinsics.checkNotNullExpressionValue(genresViewModel, "provider.get(T::class.java)");
                        ((GenresViewModel) genresViewModel).loadRootGenres();
                        this.booksViewModel = (GenresContract) genresViewModel;
                    } else {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                }
                // With a parsed number, the toolbar gets a fixed filter UI and search right away;
                // without one, it waits for genre items.
                boolean z2 = num != null;
                Context context = inflate.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                BooksView booksView = new BooksView(context, null);
                // Vertical grid (orientation 1) whose column count comes from books_list_columns.
                LinearLayoutManager layoutManager = new GridLayoutManager(inflate.getContext(), inflate.getResources().getInteger(R.integer.books_list_columns));
                layoutManager.setOrientation(1);
                booksView.setLayoutManager(layoutManager);
                // -1 is MATCH_PARENT for both sides; ScrollingViewBehavior lays the grid out below
                // the AppBarLayout and scrolls it with that layout.
                CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, -1);
                layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                booksView.setLayoutParams(layoutParams);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate.findViewById(R.id.publications_list_root);
                Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "container");
                // Inserted just before the root's last child, so that child stays drawn above the
                // grid.
                coordinatorLayout.addView(booksView, coordinatorLayout.getChildCount() - 1);
                int cellHeight = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_height);
                int cellWidth = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_width);
                // Thumbnail cells are sized from the publication cell dimensions, width first.
                Point point = new Point(cellWidth, cellHeight);
                GenresContract genresContract = this.booksViewModel;
                Intrinsics.checkNotNull(genresContract);
                // The adapter is handed the genres view model's CompositeDisposable rather than
                // one of its own.
                io.reactivex.disposables.CompositeDisposable disposables = genresContract.disposables();
                ThumbnailAdapter booksAdapter = new ThumbnailAdapter(point, false, disposables);
                LifecycleBridge<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
                GenresContract genresContract1 = this.booksViewModel;
                Intrinsics.checkNotNull(genresContract1);
                booksView.bind(booksAdapter, viewLifecycleOwner, genresContract1);
                LoadingStatusView loadingStatusView2 = (LoadingStatusView) inflate.findViewById(R.id.publications_list_loading_status_view);
                GenresContract genresContract2 = this.booksViewModel;
                if (genresContract2 != null) {
                    LiveData refreshState = genresContract2.refreshState();
                    if (refreshState != null) {
                        // The genres refresh state drives the same loading status view the list
                        // uses, scoped to this view's lifecycle.
                        refreshState.observe(getViewLifecycleOwner(), new LoadingStatusObserver2<>(loadingStatusView2));
                    }
                }
                PublicationsToolbar baseToolbar = this.toolbar;
                // The toolbar-specific calls below run only when the toolbar is a
                // PublicationsListToolbar; otherwise listToolbar is null and they are skipped.
                if (!(baseToolbar instanceof PublicationsListToolbar)) {
                    baseToolbar = null;
                }
                PublicationsListToolbar listToolbar = (PublicationsListToolbar) baseToolbar;
                if (z2) {
                    if (listToolbar != null) {
                        PublicationsListViewModel listViewModel4 = this.viewModel;
                        if (listViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        NewspaperFilter filter2 = listViewModel4.getFilter();
                        EmptyList emptyList = EmptyList.INSTANCE;
                        int defaultFlags = PublicationsListToolbar.DEFAULT_FLAGS;
                        // The filter UI gets the current filter, an empty list and null for the
                        // last argument.
                        listToolbar.updateFilterUi(listViewModel4, filter2, emptyList, null);
                    }
                    if (listToolbar != null) {
                        PublicationsListViewModel listViewModel5 = this.viewModel;
                        if (listViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        listToolbar.setupSearch(listViewModel5.getFilter());
                    }
                } else {
                    GenresContract genresContract3 = this.booksViewModel;
                    if (genresContract3 != null) {
                        LiveData genreItems = genresContract3.genreItems();
                        if (genreItems != null) {
                            // Without a number, toolbar updates wait for the genre items LiveData;
                            // the observer receives z2, which is always false on this branch.
                            genreItems.observe(getViewLifecycleOwner(), new FilterGenresObserver<>(listToolbar, this, inflate, z2));
                        }
                    }
                }
                this.booksView = booksView;
            }
            // The base list setup runs after the books view is added. setViewMode then renders any
            // search result the view model already holds, which matters when the view is
            // recreated.
            super.initList();
            setViewMode(this.viewMode);
            HubState hubState = this.viewModel;
            if (hubState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // These two observers are the main refresh path: filter data changes rebind the
            // toolbar, and each search result rebinds it and re-renders the list.
            hubState.getFilterData().observe(getViewLifecycleOwner(), new ResultsObserver<>(this));
            PublicationsListViewModel listViewModel6 = this.viewModel;
            if (listViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            listViewModel6.getSearchResult().observe(getViewLifecycleOwner(), new ViewModelStateObserver<>(this));
            return inflate;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override // app.publications.PublicationsBaseController, com.bluelinelabs.conductor.Controller
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // The views are dropped with the view, while both view models stay with the controller for
        // the next onCreateView.
        this.listView = null;
        this.booksView = null;
    }

    /**
     * Empty override, so the base controller's onDetach does not run for this controller.
     */
    @Override // app.publications.PublicationsBaseController
    public void onDetach() {
    }

    /**
     * Stores the mode, then renders the current search result. Nothing happens when there is no
     * view, no result or an Empty result. A Success shows its newspapers (an empty list when data
     * or newspapers is null) with the query and filter mode, and tracks the filter. Any non-empty
     * result then binds the loading status view.
     */
    public final void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        View view2 = getView();
        PublicationsListViewModel listViewModel = this.viewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<SearchResultVM> resource = (Resource) listViewModel.getSearchResult().getValue();
        if (view2 == null || resource == null || (resource instanceof Resource.Empty)) {
            return;
        }
        if (resource instanceof Resource.Success) {
            SearchResultVM data = resource.getData();
            List items;
            if (data == null || (items = data.newspapers) == null) {
                items = EmptyList.INSTANCE;
            }
            PublicationsListView publicationsListView = this.listView;
            if (publicationsListView != null) {
                PublicationsListViewModel listViewModel2 = this.viewModel;
                if (listViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String query = listViewModel2.getQuery();
                PublicationsListViewModel listViewModel3 = this.viewModel;
                if (listViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                publicationsListView.showItems(items, query, listViewModel3.getFilter().mode);
            }
            FilterTracker.Companion companion = FilterTracker.Companion;
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            PublicationsListViewModel listViewModel4 = this.viewModel;
            if (listViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            companion.track(activity, listViewModel4.getFilter(), null);
        }
        // Reached for every non-empty result, Success included, so loading and error states also
        // reach the status view.
        ViewBindingsKt.bindLoadingStatusNoMessage(resource, (LoadingStatusView) view2.findViewById(R.id.publications_list_loading_status_view), null, 2);
    }

    /**
     * Throws if called before onCreateView has created the view model.
     */
    @Override // app.publications.PublicationsBaseController
    public PublicationsListViewModel getViewModel() {
        PublicationsListViewModel listViewModel = this.viewModel;
        if (listViewModel != null) {
            return listViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * The title is the view model's search hint; like getViewModel, it throws before onCreateView.
     */
    @Override // app.publications.PublicationsBaseController
    public String getTitle() {
        PublicationsListViewModel listViewModel = this.viewModel;
        if (listViewModel != null) {
            return listViewModel.getSearchHint();
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Rebinds the toolbar. Outside books mode, a non-empty search result binds its filter,
     * countries, categories, languages, regions and custom categories, with the passed list only
     * when z is true. A result without data binds nothing, and no result or an Empty result falls
     * back to the base updateList. In both modes, a list toolbar whose current result has no data
     * is then reset to the plain filter UI.
     */
    @Override // app.publications.PublicationsBaseController
    public void updateList(List<? extends CommonFilter> list, boolean z) {
        if (!this.isBooksMode) {
            PublicationsListViewModel listViewModel = this.viewModel;
            if (listViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Resource<SearchResultVM> resource = (Resource) listViewModel.getSearchResult().getValue();
            if (resource != null && !(resource instanceof Resource.Empty)) {
                SearchResultVM data = resource.getData();
                if (data != null) {
                    PublicationsToolbar publicationsToolbar = this.toolbar;
                    if (publicationsToolbar != null) {
                        PublicationsListViewModel viewModel = getViewModel();
                        NewspaperFilter newspaperFilter = data.filter;
                        List<CategoryFilter> list2 = data.countries;
                        List<CatalogCategory> list3 = data.categories;
                        List<Language> list4 = data.languages;
                        RegionsInfo regionsInfo = data.regions;
                        // Example: updateList(filters, false) binds null, so the caller's list is
                        // forwarded only when z is true.
                        List list5 = z ? list : null;
                        Controller parentController = getParentController();
                        Bundle parentArgs;
                        PageName pageName;
                        // A parent whose IS_HOME arg is true makes this page count as home;
                        // otherwise it counts as explore.
                        if (parentController != null && (parentArgs = parentController.getArgs()) != null
                                && parentArgs.getBoolean("IS_HOME")) {
                            pageName = PageName.HOME;
                        } else {
                            pageName = PageName.EXPLORE;
                        }
                        publicationsToolbar.bindData(viewModel, newspaperFilter, list2, list3, list4, regionsInfo, list5, pageName, data.customCategories);
                    }
                }
            } else {
                super.updateList(list, z);
            }
        }
        PublicationsToolbar baseToolbar = this.toolbar;
        if (!(baseToolbar instanceof PublicationsListToolbar)) {
            baseToolbar = null;
        }
        PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) baseToolbar;
        Resource<SearchResultVM> resource2 = (Resource) getViewModel().getSearchResult().getValue();
        // Runs after the base fallback and in books mode too, so a result without data always
        // leaves the list toolbar showing the bare filter with an empty list.
        if ((resource2 != null ? resource2.getData() : null) == null && publicationsListToolbar != null) {
            PublicationsListViewModel listViewModel2 = this.viewModel;
            if (listViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            NewspaperFilter filter = listViewModel2.getFilter();
            EmptyList emptyList = EmptyList.INSTANCE;
            int defaultFlags = PublicationsListToolbar.DEFAULT_FLAGS;
            publicationsListToolbar.updateFilterUi(listViewModel2, filter, emptyList, null);
        }
    }
}
