/*
 * Before the standard RecyclerView adapter recycling runs, any holder that implements Recyclable
 * is recycled through its own recycle().
 */
package app.reader.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChildController<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public void onViewRecycled(VH holder) {
        if (holder instanceof Recyclable) {
            ((Recyclable) holder).recycle();
        }
        super.onViewRecycled(holder);
    }
}
