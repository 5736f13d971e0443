/*
 * Row holder for the collections list that looks up the title TextView once when the row is
 * created, so each later bind reuses it.
 */
package app.collections;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.core.R;

public final class CollectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public CollectionViewHolder(View itemView) {
        super(itemView);
        final TextView tv = itemView.findViewById(R.id.title);
        this.title = tv;
    }
}
