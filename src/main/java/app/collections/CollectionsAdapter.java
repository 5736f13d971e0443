/*
 * Shows a PagedResult of collections as rows of titles. Row count and content come from the
 * collections field, which CollectionsObserver replaces before calling notifyDataSetChanged. Each
 * bound row gets a new CollectionClickListener that forwards taps to the listener field.
 */
package app.collections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import paging.PagedResult;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionsAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
    public interface OnCollectionClickListener {
        void onCollectionClick(Collection collection, String profileId);
    }

    /**
     * Starts as PagedResult(0, 0), so getItemCount has a value to size before any data arrives.
     */
    public PagedResult collections = new PagedResult(0, 0);
    public OnCollectionClickListener listener;

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.collections_item, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        final Collection collection = collections.get(position);
        final String profileId = collections.profileId;
        // The listener is read at bind time, so a listener set later reaches only rows bound after
        // that.
        final OnCollectionClickListener listener = this.listener;

        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        final TextView title = holder.title;
        Intrinsics.checkNotNullExpressionValue(title, "title");
        title.setText(collection.name);
        // Replacing the click listener on every bind keeps a recycled row from reporting the
        // collection it showed before.
        holder.itemView.setOnClickListener(new CollectionClickListener(listener, collection, profileId));
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }
}
