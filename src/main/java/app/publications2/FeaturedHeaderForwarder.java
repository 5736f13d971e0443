/*
 * Forwards a click on a featured-publications header to the PublicationsAdapter's listener as a
 * newspaper filter change, using the first item of that header. The listener is read at click
 * time.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;

public final class FeaturedHeaderForwarder implements FeaturedPublicationsHeaderView.HeaderListener {
    public final PublicationsAdapter host;
    public final HubItemView view;

    public FeaturedHeaderForwarder(PublicationsAdapter host, HubItemView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onHeaderClick() {
        PublicationsAdapter.PublicationsListener listener = host.listener;
        if (listener != null) {
            // The view is cast to FeaturedPublicationsHeader, so this forwarder must only be built
            // for that kind of hub item; any other kind throws ClassCastException on click.
            listener.onNewspaperFilterChanged(((HubItemView.FeaturedPublicationsHeader) view).firstItem());
        }
    }
}
