package app.catalog3;

import androidx.recyclerview.widget.RecyclerView;

import vl.l_2;

import kotlin.jvm.internal.Lambda;

/**
 * Function from an adapter position to the view holder the RecyclerView currently shows there.
 */
public final class PositionToViewHolder extends Lambda implements l_2 {
    public final RecyclerView recyclerView;

    public PositionToViewHolder(RecyclerView recyclerView) {
        super(1);
        this.recyclerView = recyclerView;
    }

    @Override // vl.l_2
    public final Object i(Object obj) {
        // The argument must be a Number; it is narrowed to an int position.
        return this.recyclerView.findViewHolderForAdapterPosition(((Number) obj).intValue());
    }
}
