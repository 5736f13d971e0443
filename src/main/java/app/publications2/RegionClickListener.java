/*
 * Forwards a tap on a region row to the RegionListAdapter's listener with that Region, with no
 * filter argument. While the listener is null, taps are dropped.
 */
package app.publications2;

import android.view.View;

import com.evsanor.pressreader.android.publications.model.Region;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionListAdapter.RegionViewHolder holder;
    public final Region region;

    public RegionClickListener(RegionListAdapter.RegionViewHolder regionViewHolder, Region region) {
        this.holder = regionViewHolder;
        this.region = region;
    }

    @Override
    public final void onClick(View view) {
        RegionListAdapter.RegionListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onRegionSelected(this.region);
        }
    }
}
