/*
 * Reacts to each observed tab value by switching the owning fragment between its main grid and its
 * search grid. It updates view visibility, then shows or hides the search keyboard. Next it sets
 * the toolbar elevation from a fade fraction, and finally swaps which grid is visible. The tab
 * value itself is never read; the search decision comes from the fragment's isSearchMode.
 */
package app.catalog3;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

import app.catalog4.CatalogViewModel;
import app.image.AppUtils;

public final class ViewStateObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public ViewStateObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        float topFadeFraction;
        CatalogViewModel.CatalogTab catalogTab = (CatalogViewModel.CatalogTab) obj;
        RecyclerView recyclerView = this.owner.gridView;
        // While the main grid is null nothing is updated, not even visibility or the keyboard.
        if (recyclerView == null) {
            return;
        }
        this.owner.updateViewVisibility();
        boolean isSearchMode = this.owner.isSearchMode();
        if (isSearchMode) {
            SearchView searchView = this.owner.searchView;
            if (searchView != null) {
                searchView.focusAndShowKeyboard();
            }
        } else {
            SearchView searchView2 = this.owner.searchView;
            if (searchView2 != null) {
                searchView2.hideKeyboard();
            }
        }
        if (isSearchMode) {
            // In search mode the fraction is fixed at 1.0 regardless of scroll. Otherwise it is
            // computed from the grid and the toolbar height, and a null toolbar fails the not-null
            // check.
            topFadeFraction = 1.0f;
        } else {
            ViewGroup viewGroup = this.owner.toolbar;
            Intrinsics.checkNotNull(viewGroup);
            topFadeFraction = AppUtils.getTopFadeFraction(recyclerView, viewGroup.getHeight());
        }
        this.owner.updateToolbarElevation(topFadeFraction);
        // INVISIBLE, so the grids keep their layout while swapped.
        recyclerView.setVisibility(isSearchMode ? View.INVISIBLE : View.VISIBLE);
        ViewGroup viewGroup2 = this.owner.searchGridView;
        // When the search grid is null, only the main grid's visibility has changed.
        if (viewGroup2 == null) {
            return;
        }
        viewGroup2.setVisibility(isSearchMode ? View.VISIBLE : View.INVISIBLE);
    }
}
