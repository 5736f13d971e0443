/*
 * Forwards a click on a publications header to the PublicationsAdapter's listener as a newspaper
 * filter change, using the first item of that header; it does nothing when no listener is set.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public final class PublicationsHeaderForwarder implements PublicationsHeaderView.HeaderListener {
    public final PublicationsAdapter host;
    public final HubItemView view;

    public PublicationsHeaderForwarder(PublicationsAdapter host, HubItemView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onHeaderClick() {
        PublicationsAdapter.PublicationsListener listener = host.listener;
        if (listener != null) {
            // The view is cast to PublicationsHeader, so this forwarder must only be built for
            // that kind of hub item, or the click throws ClassCastException.
            listener.onNewspaperFilterChanged(((HubItemView.PublicationsHeader) view).firstItem());
        }
    }
}
