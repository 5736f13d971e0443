/*
 * Conductor controller for the publications search screen. It builds the search view model,
 * inflates the layout, wires up the search box, and shows results in a publications list plus, for
 * book filters, a genre grid. Results flow from the view model's results LiveData through
 * ResultObserver into updateResults, which refreshes the list, logs a search analytics event and
 * updates the loading status view. A dialog-router change listener is added on attach and removed
 * on detach, so the keyboard hides whenever a dialog transition starts. View references are
 * cleared in onDestroyView, and the code checks them for null before use.
 */
package app.publications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.Arrays;
import java.util.List;

import app.analytics.SearchAnalytics;
import app.articledetail.BaseController;
import app.license.GenresContract;
import app.license.GenresViewModel;
import app.access.Resource;
import app.task.ServiceLocator;
import app.publications2.ThumbnailAdapter;
import app.repository.SearchViewModel;
import app.search.SearchResultVM;
import app.search.SearchState;
import app.search.SearchViewModel2;
import bindings.ViewBindingsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PublicationsSearchController extends BaseController {
    /**
     * Set in onCreateView when the filter path starts with "books" (case-sensitive); nothing else
     * in this class resets it.
     */
    public boolean isBooksFilter;
    /**
     * Assigned in onCreateView from the view model provider. Each read checks it and throws the
     * uninitialized-property exception if onCreateView has not run yet.
     */
    public SearchState viewModel;

    /**
     * Exists only for book filters and is cleared in onDestroyView together with the other view
     * fields.
     */
    public BooksView booksView;
    public PublicationsListView publicationsList;
    public SearchView searchView;
    /**
     * Filled only for book filters. Because of the null check in onCreateView, loadRootGenres runs
     * only the first time this controller instance creates its view, not on later view
     * recreations.
     */
    public GenresContract booksViewModel;
    /**
     * Built once in the constructor, added to the dialog router in onAttach and removed in
     * onDetach. Its start callback hides the search keyboard as soon as a dialog transition
     * begins.
     */
    public final ControllerChangeHandler.ControllerChangeListener dialogChangeHandler;

    public PublicationsSearchController(Bundle bundle) {
        super(bundle);
        Resources resources;
        Intrinsics.checkNotNullParameter(bundle, "arguments");
        Activity activity = getActivity();
        if (!(activity == null || (resources = activity.getResources()) == null)) {
            resources.getBoolean(R.bool.publications_search_minimized_to_icon);
        }
        // The anonymous listener reads searchView at transition time rather than capturing it.
        // After onDestroyView the field is null, so the listener then does nothing.
        this.dialogChangeHandler = new ControllerChangeHandler.ControllerChangeListener() {
            @Override
            public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container,
                    ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
                SearchView searchView = PublicationsSearchController.this.searchView;
                if (searchView != null) {
                    searchView.hideKeyboard();
                }
            }

            @Override
            public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container,
                    ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
            }
        };
    }

    /**
     * Renders the current search Resource. The newspapers from its data go to the list with the
     * view model's list title and filter mode; missing data or a missing list becomes an empty
     * list. It then sends an analytics search event, and sets the loading status view to either a
     * no-results message or the resource's own state.
     */
    public final void updateResults() {
        View view = getView();
        SearchState searchState = this.viewModel;
        if (searchState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<SearchResultVM> resource = searchState.getResults().getValue();
        // Without a view or an emitted Resource there is nothing to render, so the whole update is
        // skipped, analytics included.
        if (view != null && resource != null) {
            SearchResultVM searchResult = resource.getData();
            List list;
            if (searchResult == null || (list = searchResult.newspapers) == null) {
                list = EmptyList.INSTANCE;
            }
            PublicationsListView publicationsListView = this.publicationsList;
            if (publicationsListView != null) {
                SearchState searchState2 = this.viewModel;
                if (searchState2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String listTitle = searchState2.getListTitle();
                SearchState searchState3 = this.viewModel;
                if (searchState3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                publicationsListView.showItems(list, listTitle, searchState3.getFilter().mode);
            }
            // Every call that passes the early check logs the current filter and query, so
            // repeated emissions log the same search again.
            SearchAnalytics.Companion searchAnalytics = SearchAnalytics.Companion;
            Activity activity = getActivity();
            // The analytics call needs an attached activity; a null activity throws here.
            Intrinsics.checkNotNull(activity);
            SearchState searchState4 = this.viewModel;
            if (searchState4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            NewspaperFilter filter = searchState4.getFilter();
            SearchState searchState5 = this.viewModel;
            if (searchState5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            searchAnalytics.trackSearch(activity, filter, searchState5.getQuery());
            SearchState searchState6 = this.viewModel;
            if (searchState6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Resource<SearchResultVM> resource2 = searchState6.getResults().getValue();
            boolean z = false;
            // Only a Success whose newspaper list is empty counts as "no results". Any other
            // Resource state falls through to the generic binding below.
            if (resource2 instanceof Resource.Success) {
                z = ((SearchResultVM) ((Resource.Success) resource2).data).newspapers.isEmpty();
            }
            // A successful search without results gets its own message
            if (z) {
                String string = getString(R.string.onboarding_error_searching_publications);
                // If the string is unavailable, the bare "%s" format makes the message just the
                // query.
                if (string == null) {
                    string = "%s";
                }
                Object[] objArr = new Object[1];
                SearchState searchState7 = this.viewModel;
                if (searchState7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                objArr[0] = searchState7.getQuery();
                // The single argument fills the format's placeholder; for example, a query "jazz"
                // appears in place of %s.
                String format = String.format(string, Arrays.copyOf(objArr, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                if (loadingStatusView != null) {
                    LoadingStatusView.showStatus$default(loadingStatusView, format, false, 2, null);
                }
            } else {
                // For non-empty or non-success results, bindLoadingStatusNoMessage maps the
                // resource's state onto the status view.
                ViewBindingsKt.bindLoadingStatusNoMessage$default(resource,
                        (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
            }
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        // Registration happens only while the controller is attached and is matched by removal in
        // onDetach, so attach/detach cycles do not stack duplicate listeners on the dialog router.
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addChangeListener(this.dialogChangeHandler);
        }
    }

    @Override
    public void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.removeChangeListener(this.dialogChangeHandler);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        final Application application = activity.getApplication();
        // The factory builds SearchViewModel2 from two app configuration flags and the
        // controller's arguments. ViewModelProvider calls create only when this controller's store
        // has no instance yet, so a retained view model keeps the arguments it was first built
        // with.
        ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                boolean searchExtended = serviceLocator.getAppConfiguration().publications.isSearchExtended;
                ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
                boolean limited = serviceLocator2.getAppConfiguration().publications.isLimited;
                Application app = application;
                Intrinsics.checkNotNullExpressionValue(app, "application");
                Bundle args = PublicationsSearchController.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                // The last boolean passed is the inverse of the limited flag; the limited flag
                // also goes to SearchViewModel2 directly.
                SearchViewModel searchOptions = new SearchViewModel(true, false, false, false, !limited, 14);
                return (T) new SearchViewModel2(app, args, searchOptions, searchExtended, limited);
            }
        };
        SearchViewModel2 searchViewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory)
                .get(SearchViewModel2.class);
        Intrinsics.checkNotNullExpressionValue(searchViewModel, "provider.get(T::class.java)");
        // The view model is kept through its SearchState type, which is the only type the rest of
        // the controller uses.
        this.viewModel = (SearchState) searchViewModel;
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_publications_search, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        this.publicationsList = (PublicationsListView) inflate.findViewById(R.id.search_publications_view);
        SearchView searchView2 = (SearchView) inflate.findViewById(R.id.search_search);
        if (searchView2 != null) {
            SearchState searchState = this.viewModel;
            if (searchState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The box starts with the view model's stored query, then takes focus and opens the
            // keyboard before its listeners are attached.
            searchView2.setText(searchState.getQuery());
            searchView2.focusAndShowKeyboard();
            searchView2.setListener(new SearchTextListener(this));
            searchView2.setShowBackIcon(true);
            // With the back icon shown, both the magnifier icon and the close button navigate back
            // through the host activity.
            searchView2.setOnMagIconClick(new NavigateBackAction(this));
            searchView2.setOnCloseClick(new NavigateBackAction2(this));
        }
        this.searchView = searchView2;
        // The start-section spacing dimension becomes the list's top offset.
        int dimensionPixelOffset = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView publicationsListView = this.publicationsList;
        if (publicationsListView != null) {
            publicationsListView.setTopOffset(dimensionPixelOffset);
        }
        SearchState searchState2 = this.viewModel;
        if (searchState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The filter path decides books mode. For example, "books.12" splits into "books" and "12"
        // and gives genre id 12, while "books" alone gives a null genre id. A non-numeric second
        // part throws NumberFormatException.
        String str2 = searchState2.getFilter().path;
        boolean isBooks = StringsKt.startsWith(str2, "books", false);
        this.isBooksFilter = isBooks;
        if (isBooks) {
            // The part after the first "." is the genre id
            List parts = StringsKt.split(str2, new String[]{"."}, false, 0);
            Integer genreId = parts.size() > 1 ? Integer.valueOf(Integer.parseInt((String) parts.get(1))) : null;
            if (this.booksViewModel == null) {
                Activity activity2 = getActivity();
                Intrinsics.checkNotNull(activity2);
                Application application2 = activity2.getApplication();
                GenresViewModel genresViewModel = new ViewModelProvider(getViewModelStore(),
                        new GenresViewModelFactory(application2, genreId, application2)).get(GenresViewModel.class);
                Intrinsics.checkNotNullExpressionValue(genresViewModel, "provider.get(T::class.java)");
                genresViewModel.loadRootGenres();
                this.booksViewModel = genresViewModel;
            }
            Context context = inflate.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            BooksView booksView2 = new BooksView(context, null);
            int dimensionPixelOffset2 = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_section_spacing);
            // Only the top padding is replaced, with the section spacing; the left, right and
            // bottom padding stay as the view had them.
            booksView2.setPadding(booksView2.getPaddingLeft(), dimensionPixelOffset2, booksView2.getPaddingRight(), booksView2.getPaddingBottom());
            Context context2 = inflate.getContext();
            int integer = inflate.getResources().getInteger(R.integer.books_list_columns);
            // A vertical grid whose column count comes from the books_list_columns integer
            // resource.
            LinearLayoutManager layoutManager = new GridLayoutManager(context2, integer);
            layoutManager.setOrientation(1);
            booksView2.setLayoutManager(layoutManager);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.search_publications_container);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "container");
            // Index childCount - 1 puts the grid just before the container's last child, so that
            // child stays drawn above the grid; with an empty container the index is -1, which
            // appends.
            frameLayout.addView(booksView2, frameLayout.getChildCount() - 1);
            int dimensionPixelOffset3 = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_height);
            int dimensionPixelOffset4 = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_width);
            // Point holds width then height, taken from the publication cell dimensions.
            Point point = new Point(dimensionPixelOffset4, dimensionPixelOffset3);
            GenresContract genresContract = this.booksViewModel;
            Intrinsics.checkNotNull(genresContract);
            // The adapter uses the genres view model's disposables, and the grid binds to that
            // view model under the view lifecycle owner.
            booksView2.bind(new ThumbnailAdapter(point, false, genresContract.disposables()), getViewLifecycleOwner(), genresContract);
            LoadingStatusView loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.search_loading_status_view);
            GenresContract genresContract2 = this.booksViewModel;
            if (genresContract2 != null) {
                LiveData loadingState = genresContract2.refreshState();
                if (loadingState != null) {
                    // The genres refresh state drives the same loading status view that search
                    // results use.
                    loadingState.observe(getViewLifecycleOwner(), new LoadingStatusObserver2<>(loadingStatusView));
                }
            }
            this.booksView = booksView2;
        }
        // A single scroll listener instance is shared by the publications list and, when present,
        // the books grid.
        ResultsScrollListener scrollListener = new ResultsScrollListener(this);
        PublicationsListView publicationsListView2 = this.publicationsList;
        if (publicationsListView2 != null) {
            RecyclerView itemsRecycler = publicationsListView2.getItemsRecycler();
            if (itemsRecycler != null) {
                itemsRecycler.addOnScrollListener(scrollListener);
            }
        }
        RecyclerView booksView3 = this.booksView;
        if (booksView3 != null) {
            booksView3.addOnScrollListener(scrollListener);
        }
        updateResults();
        SearchState searchState3 = this.viewModel;
        if (searchState3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Later results emissions re-run updateResults, but only while the view lifecycle owner is
        // active.
        searchState3.getResults().observe(getViewLifecycleOwner(), new ResultObserver<>(this));
        return inflate;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Dropping the view references lets the views be released while the controller lives on.
        // The null checks elsewhere then skip view work until the next onCreateView.
        this.publicationsList = null;
        this.booksView = null;
        this.searchView = null;
    }
}
