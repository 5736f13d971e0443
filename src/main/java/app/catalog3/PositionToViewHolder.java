/*
 * Wraps a recycler view as a one-argument Kotlin function that maps an adapter position to the
 * view holder currently bound there, or null when none is laid out.
 */
package app.catalog3;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class PositionToViewHolder extends Lambda implements Function1 {
    public final RecyclerView recyclerView;

    public PositionToViewHolder(RecyclerView recyclerView) {
        super(1);
        this.recyclerView = recyclerView;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        return this.recyclerView.findViewHolderForAdapterPosition(((Number) obj).intValue());
    }
}
