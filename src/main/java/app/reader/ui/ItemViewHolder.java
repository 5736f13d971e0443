/*
 * Base RecyclerView holder that adds an argument-free bind() for subclasses.
 */
package app.reader.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }

    abstract public void bind();
}
