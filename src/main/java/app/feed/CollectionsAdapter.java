/*
 * Lists every collection of the channel bound in a ChannelViewHolder, one simple_user_layout row
 * per collection showing its name. It reads the holder's channelState on each call instead of
 * copying it, so the holder must have been bound first, and a later rebind changes what is listed.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.UserViewHolder;
import app.reader.ui.CallbackRecyclerAdapter;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public class CollectionsAdapter extends CallbackRecyclerAdapter {
    public final ChannelViewHolder channelHolder;

    public CollectionsAdapter(ChannelViewHolder channelHolder) {
        this.channelHolder = channelHolder;
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the holder has not been bound yet, because channelState
        // is still null.
        return channelHolder.channelState.profile.collections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userHolder = (UserViewHolder) holder;

        Collection collection = channelHolder.channelState.profile.collections.get(position);
        userHolder.usernameView.setText(collection.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_user_layout, parent, false);
        return new UserViewHolder(v);
    }
}
