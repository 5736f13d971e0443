/*
 * Keeps the row's holder, the callbacks, the picked collection and its dialog. A click dismisses
 * the dialog first, then asks the holder to open the collection through the callbacks.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.feed.ChannelViewHolder;

/**
 * A collection picked in a channel's collection list: the list closes and the collection opens.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final ChannelViewHolder holder;
    public final FlowBlockCallbacks callbacks;
    public final Collection collection;
    public final AlertDialog dialog;

    public ViewClickHandler(ChannelViewHolder holder, FlowBlockCallbacks callbacks, Collection collection, AlertDialog dialog) {
        this.holder = holder;
        this.callbacks = callbacks;
        this.collection = collection;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        holder.openCollection(callbacks, collection);
    }
}
