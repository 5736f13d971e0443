/*
 * When the recycler view's measured width changes, it records the new width on the adapter. It
 * then marks each consecutive run of publication rows as changed, so those rows rebind for the new
 * width. Items of any other kind are not notified.
 */
package app.publications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.model.HubItemView;

import app.publications2.PublicationsAdapter;

public final class RowRefreshLayoutListener implements View.OnLayoutChangeListener {

    public final RecyclerView recyclerView;
    public final PublicationsHubViewController owner;

    public RowRefreshLayoutListener(RecyclerView recyclerView, PublicationsHubViewController owner) {
        this.recyclerView = recyclerView;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PublicationsAdapter adapter = owner.adapter;
        // Layout changes that happen before the adapter exists are ignored.
        if (adapter == null) {
            return;
        }

        // Because the width is compared first, layout changes that keep the same width cause no
        // rebind.
        if (adapter.availableWidth != recyclerView.getMeasuredWidth()) {
            adapter.availableWidth = recyclerView.getMeasuredWidth();

            // Rebind each consecutive run of publication rows for the new width.
            int changedStart = -1;
            int itemCount = adapter.getItemCount();
            for (int position = 0; position < itemCount; position++) {
                HubItemView item = (HubItemView) adapter.itemAt(position);
                if (item instanceof HubItemView.PublicationsRow) {
                    if (changedStart == -1) {
                        changedStart = position;
                    }
                } else {
                    if (changedStart != -1) {
                        adapter.notifyItemRangeChanged(changedStart, position - changedStart);
                        changedStart = -1;
                    }
                }
            }

            // Closes a run of rows that reaches the end of the list.
            if (changedStart != -1) {
                adapter.notifyItemRangeChanged(changedStart, adapter.getItemCount() - changedStart);
            }
        }
    }
}
