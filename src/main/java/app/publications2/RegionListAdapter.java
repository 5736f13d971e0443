/*
 * Shows regions as RecyclerView rows, each with a title and an item count, and reports a tapped
 * Region to listener. onCreateViewHolder inflates the same row layout the language list uses, and
 * onBindViewHolder fills it from the region at its position and attaches a RegionClickListener.
 * Unlike the other list adapters here, no filter is held.
 */
package app.publications2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.model.Region;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RegionListAdapter extends RecyclerView.Adapter {
    public final List<Region> regions;
    /**
     * Set after construction; while it is null, clicks are dropped.
     */
    public RegionListener listener;

    public interface RegionListener {
        void onRegionSelected(Region region);
    }

    public final class RegionViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the row's click listener.
        public final RegionListAdapter adapter = RegionListAdapter.this;
        public final TextView titleView;
        public final TextView countView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.facebook.core.R.id.title);
            countView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    public RegionListAdapter(List<Region> regions) {
        this.regions = regions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_language_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026uage_item, parent, false)");
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionViewHolder holderView = (RegionViewHolder) holder;
        Intrinsics.checkNotNullParameter(holderView, "holder");
        final Region region = regions.get(position);
        Intrinsics.checkNotNullParameter(region, "region");
        TextView title = holderView.titleView;
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText(region.getTitle());
        TextView count = holderView.countView;
        Intrinsics.checkNotNullExpressionValue(count, "count");
        // The items count is shown as text, e.g. 7 becomes "7".
        count.setText(String.valueOf(region.getItemsCount()));
        // A fresh listener on each bind keeps a recycled row tied to the region it now shows.
        holderView.itemView.setOnClickListener(new RegionClickListener(holderView, region));

    }

    @Override
    public int getItemCount() {
        return regions.size();
    }
}
