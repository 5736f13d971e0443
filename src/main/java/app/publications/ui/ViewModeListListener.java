/*
 * Menu item handler that switches the publications list to list view. It closes the sort popup if
 * one is shown, stores List as the toolbar's view mode and rebuilds the menu items from the
 * filter. It then reports the new mode to the details listener.
 */
package app.publications.ui;

import android.view.View;

import popup.ContextProvider;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import menu.MenuItem2;

public final class ViewModeListListener implements MenuItem2.OnItemClickListener {
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;

    public ViewModeListListener(PublicationsListToolbar publicationsListToolbar, NewspaperFilter newspaperFilter) {
        this.toolbar = publicationsListToolbar;
        this.filter = newspaperFilter;
    }

    @Override // menu.MenuItem2.OnItemClickListener
    public final void onItemClick(View view, MenuItem2 menuItem2, int position) {
        ContextProvider sortPopup = this.toolbar.sortPopup;
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        final ViewMode viewMode = ViewMode.List;
        // The mode is stored on the toolbar before the menu is rebuilt, so the rebuild happens
        // with List in place. The filter is passed only for the rebuild and is not modified.
        this.toolbar.viewMode = viewMode;
        this.toolbar.populateMenuItems(this.filter);
        PublicationsListToolbar.Listener detailsListener = this.toolbar.getDetailsListener();
        if (detailsListener != null) {
            detailsListener.onViewModeChanged(viewMode);
        }
    }
}
