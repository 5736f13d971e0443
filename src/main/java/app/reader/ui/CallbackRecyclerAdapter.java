package app.reader.ui;

import androidx.recyclerview.widget.RecyclerView;

import ui.CallbackViewHolder;

/**
 * Adapter that tells its CallbackViewHolder rows when they are recycled.
 */
public abstract class CallbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CallbackViewHolder) {
            ((CallbackViewHolder) holder).onRecycled();
        }
        super.onViewRecycled(holder);
    }
}
