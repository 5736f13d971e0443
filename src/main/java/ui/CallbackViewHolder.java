package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that is told when its row is recycled, to drop loads it still has running.
 */
public abstract class CallbackViewHolder extends RecyclerView.ViewHolder {

    public CallbackViewHolder(View itemView) {
        super(itemView);
    }

    public void onRecycled() {
    }
}
