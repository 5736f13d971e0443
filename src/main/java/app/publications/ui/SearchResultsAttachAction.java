/*
 * Builds a function that binds the search results grid when it is given the results view. It first
 * runs and clears any earlier clear action, then sizes items from the measured width and column
 * count. Next it installs a fresh adapter and scroll listener, starts observing the view model and
 * restores the saved scroll position. The clear action it installs removes both observers again,
 * so a repeated attach first undoes the previous attach's registrations.
 */
package app.publications.ui;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import grid.GridSizing;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsPublicationsAdapter;
import app.search.HomeViewModel;

import java.util.Map;

public final class SearchResultsAttachAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchResultsPublicationsView resultsView;
    public final LifecycleOwner lifecycleOwner;
    public final HomeViewModel viewModel;

    public SearchResultsAttachAction(SearchResultsPublicationsView searchResultsPublicationsView, LifecycleOwner lifecycleOwner, HomeViewModel homeViewModel) {
        super(1);
        this.resultsView = searchResultsPublicationsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = homeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Generic Function1 entry point. It casts the argument to View, so any other type throws
        // ClassCastException, and it returns Unit.
        invoke((View) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View view) {
        // Runs the previous binding's cleanup first, so observers from an earlier attach are not
        // left registered alongside the new ones.
        kotlin.jvm.functions.Function0<kotlin.Unit> onClear = resultsView.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        resultsView.setOnClear(null);
        int columnCount = resultsView.getResources().getInteger(R.integer.publications_column_count);
        // Width available to items is the view's measured width minus the recycler's left and
        // right padding, for example 1080 - 16 - 16 = 1048. A view that has not been measured yet
        // gives zero or less.
        int availableWidth = resultsView.getMeasuredWidth() - resultsView.itemsRecycler.getPaddingLeft() - resultsView.itemsRecycler.getPaddingRight();
        // The height derived next is truncated toward zero. For example, an item width of 250
        // gives 322.5, which is stored as 322.
        int itemWidth = GridSizing.calculateItemWidth(resultsView.getHorizontalItemSpacing(), columnCount, availableWidth, columnCount);
        // Item height keeps a fixed 1.29 ratio to the width.
        int itemHeight = (int) (itemWidth * 1.29F);
        // The 0 stands in for the defaulted sixth argument that the 32 mask marks.
        resultsView.itemsRecycler.setAdapter(new SearchResultsPublicationsAdapter(viewModel.getTitle(), new Point(itemWidth, itemHeight), resultsView.getSubscription(), viewModel));
        // Any vertical scroll of the results resets the followed flag. The listener of an earlier
        // attach is dropped first, so a reused view keeps only one.
        resultsView.itemsRecycler.clearOnScrollListeners();
        resultsView.itemsRecycler.addOnScrollListener(new ScrollStopListener(viewModel));
        // The view itself observes publications, and its stateObserver watches saved state. Both
        // are tied to the lifecycle owner, so they are removed automatically once that owner is
        // destroyed.
        viewModel.observePublications().observe(lifecycleOwner, resultsView);
        viewModel.observeSaved().observe(lifecycleOwner, resultsView.stateObserver);
        // Installed after both observers are registered, so the next attach, or anyone who invokes
        // onClear, removes exactly these two registrations.
        resultsView.setOnClear(new SearchResultsDetachAction(resultsView, viewModel));
        // Restoration runs only when the recycler already has a layout manager. The saved state is
        // looked up by the view's stateKey in the restore map of the view model held in
        // viewModelRef.
        RecyclerView.LayoutManager layoutManager = resultsView.itemsRecycler.getLayoutManager();
        if (layoutManager != null) {
            Parcelable savedState = null;
            HomeViewModel savedViewModel = resultsView.viewModelRef.get();
            if (savedViewModel != null) {
                Map<String, Parcelable> scrollStates = savedViewModel.getRestoreState();
                if (scrollStates != null) {
                    savedState = scrollStates.get(resultsView.stateKey);
                }
            }
            // With no referenced view model, no restore map or no entry for the key, the layout
            // manager is still called, with null.
            layoutManager.onRestoreInstanceState(savedState);
        }
    }
}
