/*
 * Passes a filter button selection, along with the view that sent it, to the PublicationsAdapter's
 * listener as a section action; it does nothing while that listener is null.
 */
package app.publications2;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

import filters.CommonFilter;

public final class FilterButtonsForwarder implements FilterButtonsView.FilterListener {
    public final PublicationsAdapter host;

    public FilterButtonsForwarder(PublicationsAdapter host) {
        this.host = host;
    }

    @Override
    public void onFilterSelected(CommonFilter filter, View sender) {
        PublicationsAdapter.PublicationsListener listener = host.listener;
        if (listener != null) {
            listener.onSectionAction(filter, sender);
        }
    }
}
