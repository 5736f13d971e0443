/*
 * Shows a publications screen driven by a SearchViewModel created in onCreateView. That method
 * wires the toolbar, filter view, lists and retry button, draws once, then observes filter data
 * and search results so later changes trigger reloadContent and refreshIssues. refreshIssues shows
 * a successful result either as a publication list, when the filter has a keyword, or as issue
 * sections. The view model is assigned only in onCreateView, and every read before that throws
 * UninitializedPropertyAccessException.
 */
package app.publications;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

import analytics.FilterTracker;
import app.articledetail.LifecycleBridge;
import app.articledetail.BaseController;
import bindings.ViewBindingsKt;
import app.access.Resource;
import filters.CommonFilter;
import app.publications2.IssuesSectionsAdapter;
import kotlin.collections.CollectionsKt;
import navigation.PageControllerAccess;
import app.search.HubState;
import app.search.PublicationsViewModel;
import app.search.SearchResultVM;
import app.search.SearchViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.util.LayoutInflaterUtils;

public final class PublicationsFragment extends PublicationsBaseController
implements IssuesSectionsAdapter.SectionListener {
    /**
     * Assigned in onCreateView and not set to null anywhere here. Every read checks it and throws
     * when it is unset.
     */
    public PublicationsViewModel viewModel;
    /**
     * Set in onCreateView and cleared in onDestroyView, so every user must null-check it. listView
     * has the same lifetime.
     */
    public RecyclerView recyclerView;
    public PublicationsListView listView;

    public PublicationsFragment(Bundle bundle) {
        super(bundle);
        Intrinsics.checkNotNullParameter(bundle, "arguments");
    }

    /**
     * Fills the toolbar from the current search result when one exists, passing the given filters
     * only when bl2 is true. A null or Empty result goes to the base controller instead. If there
     * is still no result data afterwards and the toolbar is a PublicationsListToolbar, its filter
     * UI is reset to the view model's filter with an empty list.
     */
    @Override
    public void updateItems(List<? extends CommonFilter> list, boolean bl2) {
        PublicationsViewModel publicationsViewModel = this.viewModel;
        if (publicationsViewModel == null) {
            // throwUninitializedPropertyAccessException always throws. The throw null after it is
            // never reached and only ends the branch for Java's flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<SearchResultVM> resource = (Resource) publicationsViewModel.getSearchResult().getValue();
        if (resource != null && !(resource instanceof Resource.Empty)) {
            SearchResultVM result = resource.getData();
            if (result != null) {
                PublicationsToolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.bindData(this.getViewModel(), result.filter, result.countries, result.categories, result.languages, result.regions, bl2 ? list : null, null, result.customCategories);
                }
            }
        } else {
            super.updateItems(list, bl2);
        }
        PublicationsToolbar toolbar = this.toolbar;
        // Only a PublicationsListToolbar supports updateFilterUi. Any other toolbar type becomes
        // null here and skips the reset below.
        PublicationsListToolbar listToolbar = (PublicationsListToolbar) (!(toolbar instanceof PublicationsListToolbar) ? null
                : toolbar);
        Resource<SearchResultVM> currentResource = (Resource) this.getViewModel().getSearchResult().getValue();
        // Checks the result again after the branch above, so this also covers a result that exists
        // but carries no data.
        if ((currentResource != null ? currentResource.getData() : null) == null && listToolbar != null) {
            PublicationsViewModel filterViewModel = this.viewModel;
            if (filterViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            NewspaperFilter filter = filterViewModel.getFilter();
            List emptyList = CollectionsKt.emptyList();
            int n10 = PublicationsListToolbar.UNSET;
            listToolbar.updateFilterUi(filterViewModel, filter, emptyList, null);
        }
    }

    @Override
    public String getSelectedCountry() {
        PublicationsViewModel publicationsViewModel = this.viewModel;
        if (publicationsViewModel != null) {
            return publicationsViewModel.getSelectedCountry();
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public PublicationsViewModel getViewModel() {
        PublicationsViewModel publicationsViewModel = this.viewModel;
        if (publicationsViewModel != null) {
            return publicationsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onReset() {
    }

    /**
     * Redraws the lists from the current search result. Nothing happens without a view, or with a
     * null or Empty resource. Only a Success fills a list and records the filter with
     * FilterTracker, but the loading status is bound for every non-empty resource.
     */
    public final void refreshIssues() {
        View view = this.getView();
        PublicationsViewModel publicationsViewModel = this.viewModel;
        if (publicationsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<SearchResultVM> resource = (Resource) publicationsViewModel.getSearchResult().getValue();
        if (view != null && resource != null && !(resource instanceof Resource.Empty)) {
            if (resource instanceof Resource.Success) {
                SearchResultVM result = resource.getData();
                NewspaperFilter resultFilter;
                CharSequence keyword;
                // A missing result, filter or keyword counts as no keyword. Example: filterKeyword
                // "news" has length 4, so the branch below shows the matching newspapers. A null
                // keyword becomes "", so the issue sections are listed.
                if (result == null || (resultFilter = result.filter) == null || (keyword = resultFilter.filterKeyword) == null) {
                    keyword = "";
                }
                // A keyword search shows matching publications, otherwise the issue sections are listed
                if (keyword.length() > 0) {
                    SearchResultVM newspapersResult = resource.getData();
                    List newspapers;
                    // A result without a newspaper list shows an empty list rather than skipping
                    // the update.
                    if (newspapersResult == null || (newspapers = newspapersResult.newspapers) == null) {
                        newspapers = CollectionsKt.emptyList();
                    }
                    PublicationsListView publicationsListView = this.listView;
                    if (publicationsListView != null) {
                        PublicationsViewModel queryViewModel = this.viewModel;
                        if (queryViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        String query = queryViewModel.getQuery();
                        PublicationsViewModel modeViewModel = this.viewModel;
                        if (modeViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        publicationsListView.showItems(newspapers, query, modeViewModel.getFilter().mode);
                    }
                } else {
                    RecyclerView issuesList = this.recyclerView;
                    if (issuesList != null) {
                        Activity activity = this.getActivity();
                        // A new layout manager and a new adapter are built on every refresh, so
                        // the sections are rebuilt from the view model each time the result
                        // changes. The adapter gets this fragment as its section listener.
                        issuesList.setLayoutManager(new LinearLayoutManager(activity));
                        PublicationsViewModel adapterViewModel = this.viewModel;
                        if (adapterViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        LifecycleBridge<BaseController> viewLifecycleOwner = this.getViewLifecycleOwner();
                        issuesList.setAdapter(new IssuesSectionsAdapter(adapterViewModel, viewLifecycleOwner, this));
                    }
                }
                FilterTracker.Companion companion = FilterTracker.Companion;
                Activity activity = this.getActivity();
                Intrinsics.checkNotNull(activity);
                PublicationsViewModel trackViewModel = this.viewModel;
                if (trackViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                companion.track(activity, trackViewModel.getFilter(), null);
            }
            // Runs for any non-empty resource, not just a Success, so the status view follows each
            // state of the result.
            ViewBindingsKt.bindLoadingStatusNoMessage(resource,
                    (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view),
                    null, 2);
        }
    }

    /**
     * Creates the view model, inflates and wires the view, draws once, then starts observing. The
     * order matters because every later step reads this.viewModel.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Activity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        Application application = activity.getApplication();
        // The factory ignores the requested class and always builds a SearchViewModel from the
        // application, this controller's arguments and its router. It is therefore valid only for
        // that class.
        androidx.lifecycle.ViewModelProvider.Factory factory = new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(application) {

            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                Activity activity = PublicationsFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity!!.application");
                Bundle args = PublicationsFragment.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                Router router = PublicationsFragment.this.getRouter();
                Intrinsics.checkNotNullExpressionValue(router, "router");
                return (T) new SearchViewModel(application, args, router);
            }
        };
        // Reuses the stored view model for the default key or creates and stores a new one
        androidx.lifecycle.ViewModelStore viewModelStore = this.getViewModelStore();
        String canonicalName = SearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            // getCanonicalName returns null for local and anonymous classes, which cannot be keyed
            // this way.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<SearchViewModel> modelClass = SearchViewModel.class;
        // This is the key format ViewModelProvider uses for get(Class), so an instance already
        // stored under it on this store is reused.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        androidx.lifecycle.ViewModel model = new ViewModelProvider(viewModelStore, factory).get(key, SearchViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        this.viewModel = (PublicationsViewModel) model;
        View view = layoutInflater.inflate(R.layout.viewcontroller_publications_issues, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        PublicationsListToolbar toolbar = (PublicationsListToolbar) view.findViewById(R.id.publications_list_toolbar);
        // Stored through setToolbar, so the toolbar field that updateItems reads points at this
        // view.
        this.setToolbar(toolbar);
        this.bindFilterView((PublicationsFilterView) view.findViewById(R.id.filter_view));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.publications_issues_list);
        PublicationsListView publicationsListView = (PublicationsListView) view.findViewById(R.id.publications_list_view);
        this.listView = publicationsListView;
        if (publicationsListView != null) {
            publicationsListView.setMode(ViewMode.Grid);
        }
        PublicationsListView issuesListView = this.listView;
        if (issuesListView != null) {
            PublicationsViewModel publicationsViewModel = this.viewModel;
            if (publicationsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The issues flag is taken from the view model's hasMore when the view is created.
            issuesListView.setHaveIssues(publicationsViewModel.hasMore());
        }
        // The search icon is hidden, the top inset is applied through TopOffsetAction, and back
        // pops this controller through BackClickHandler.
        toolbar.setSearchIconVisible(false);
        LayoutInflaterUtils.applyTopOffset(toolbar, new TopOffsetAction(this));
        toolbar.setOnBackClickListener(new BackClickHandler(this));
        LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new RetryClickListener(this));
            }
        }
        toolbar.setDetailsListener(new PublicationsToolbarListener2(this));
        super.setupChildren();
        // Draws any result the view model already holds, so a reused view model shows its data
        // before any observer fires.
        this.refreshIssues();
        HubState hubState = this.viewModel;
        if (hubState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Tied to the view lifecycle, so observation stops when the view is destroyed and is added
        // again for each new view. A value already held is delivered once the view is active.
        hubState.getFilterData().observe(this.getViewLifecycleOwner(), new ListUpdateObserver<>(this));
        PublicationsViewModel resultViewModel = this.viewModel;
        if (resultViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        resultViewModel.getSearchResult().observe(this.getViewLifecycleOwner(), new PublicationsLoadedObserver<>(this));
        return view;
    }

    /**
     * Drops the view references, so a refresh after the view is gone finds them null and skips the
     * list work. The view model is kept.
     */
    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.listView = null;
        this.recyclerView = null;
    }

    /**
     * Opens a publications list limited to the selected section. The filter is cloned so the view
     * model's own filter stays unchanged. Its cid list is then emptied so only the single cid
     * applies. Example: cid "abc" and title "Sports" give a filter titled Sports with cid abc and
     * no cid list.
     */
    @Override
    public void onSectionSelected(String string, String string2) {
        Intrinsics.checkNotNullParameter(string, "cid");
        Intrinsics.checkNotNullParameter(string2, "title");
        PublicationsViewModel publicationsViewModel = this.viewModel;
        if (publicationsViewModel != null) {
            NewspaperFilter filter = publicationsViewModel.getFilter().clone();
            filter.setTitle(string2);
            filter.setCidList(CollectionsKt.emptyList());
            filter.cid = string;
            PageControllerAccess.get("ServiceLocator.getInstance()").openPublicationsList(this.getRouter(), filter, true, false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
