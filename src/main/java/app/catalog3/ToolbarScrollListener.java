/*
 * Drives the toolbar's scrolled look from the main grid. On each scroll while the Publications tab
 * is selected, it takes the grid's top fade fraction relative to the toolbar height and hands it
 * to updateToolbarElevation. The toolbar is captured at construction, not read from the fragment.
 */
package app.catalog3;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.image.AppUtils;
import app.catalog4.CatalogViewModel;

public final class ToolbarScrollListener
extends RecyclerView.OnScrollListener {
    public final OemOnboardingFragment fragment;
    public final Toolbar toolbar;

    public ToolbarScrollListener(OemOnboardingFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (OemOnboardingFragment.getViewModel(this.fragment).getTab().getValue() == CatalogViewModel.CatalogTab.Publications) {
            float topFadeFraction = AppUtils.getTopFadeFraction(recyclerView, this.toolbar.getHeight());
            this.fragment.updateToolbarElevation(topFadeFraction);
        }
    }
}
