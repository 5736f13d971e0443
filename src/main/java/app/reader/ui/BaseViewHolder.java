package app.reader.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the feed's rows; unbind() lets a row drop what bind() attached before it is reused.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public void unbind() {
    }
    /** The same hook under the name some holders override. */
    public void onRecycle() {
    }
}
