/*
 * Reacts to scrolling in the interests list: any vertical movement clears the view model's
 * followed flag, and nearing the end asks the view model to reload data.
 */
package app.publications.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.image.AppUtils;
import app.search.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

public final class InterestsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsInterestsView view;

    public InterestsScrollListener(SearchResultsInterestsView searchResultsInterestsView) {
        this.view = searchResultsInterestsView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only vertical movement counts. postValue queues the update onto the main thread, so it
        // works from any thread that calls this.
        if (dy != 0) {
            // viewModelRef may yield null; in that case the flag is left alone.
            HomeViewModel homeViewModel = this.view.viewModelRef.get();
            androidx.lifecycle.MutableLiveData<Boolean> followedFlag = homeViewModel == null ? null : homeViewModel.getFollowedFlag();
            if (followedFlag != null) {
                followedFlag.postValue(Boolean.FALSE);
            }
        }
        int cellsUntilEnd = AppUtils.getCellsUntilEnd(recyclerView);
        // A reload is asked for when getCellsUntilEnd reports 0 through 19; for example, 5
        // remaining cells triggers it, while 20 or a negative value does not.
        if (cellsUntilEnd >= 0 && cellsUntilEnd < 20) {
            HomeViewModel reloadViewModel = this.view.viewModelRef.get();
            // This runs on every scroll callback, so reloadData may be called many times while the
            // list stays within the last 20 cells.
            if (reloadViewModel != null) {
                reloadViewModel.reloadData();
            }
        }
    }
}
