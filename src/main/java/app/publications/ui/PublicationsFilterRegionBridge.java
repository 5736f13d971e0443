/*
 * Forwards a region pick from the region list adapter to the filter view's current listener, and
 * does nothing when the view has no listener.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications2.RegionListAdapter;

public final class PublicationsFilterRegionBridge implements RegionListAdapter.RegionListener {
    public final PublicationsFilterView filterView;

    public PublicationsFilterRegionBridge(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override // app.publications2.RegionListAdapter.RegionListener
    public void onRegionSelected(Region region) {
        // The listener is looked up on each pick rather than stored, so later changes to the
        // view's listener take effect.
        PublicationsFilterView.Listener listener = filterView.getListener();
        if (listener == null) {
            return;
        }
        listener.onRegionSelected(region);
    }
}
