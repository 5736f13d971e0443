/*
 * Menu item handler that switches the list to date sorting. It closes the sort popup if one is
 * open, sets the filter's sort to Date and rebuilds the toolbar menu from that filter. It then
 * tells the details listener that the filter changed.
 */
package app.publications.ui;

import android.view.View;

import popup.ContextProvider;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import menu.MenuItem2;

public final class SortByDateListener implements MenuItem2.OnItemClickListener {
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;

    public SortByDateListener(PublicationsListToolbar publicationsListToolbar, NewspaperFilter newspaperFilter) {
        this.toolbar = publicationsListToolbar;
        this.filter = newspaperFilter;
    }

    @Override // menu.MenuItem2.OnItemClickListener
    public final void onItemClick(View view, MenuItem2 menuItem2, int position) {
        ContextProvider sortPopup = this.toolbar.sortPopup;
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        // The filter is changed in place, so the same object passed to populateMenuItems and
        // onSortChanged already carries the new sort.
        this.filter.setSort(NewspaperFilter.SortType.Date);
        this.toolbar.populateMenuItems(this.filter);
        PublicationsListToolbar.Listener detailsListener = this.toolbar.getDetailsListener();
        if (detailsListener != null) {
            detailsListener.onSortChanged(this.filter);
        }
    }
}
