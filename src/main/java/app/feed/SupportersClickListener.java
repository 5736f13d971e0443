/*
 * Opens the supporters user list for the holder's opinion group. It passes the group id, the
 * recently joined users, the position given at construction and the followers list key to
 * showUserListDialog.
 */
package app.feed;

import android.view.View;

import app.home.FlowBlockCallbacks;
import com.holamx.ipad.stdviewer.R;

public class SupportersClickListener implements View.OnClickListener {

    public final OpinionViewHolder holder;

    public final FlowBlockCallbacks callbacks;

    public final int position;

    public SupportersClickListener(OpinionViewHolder holder, FlowBlockCallbacks flowBlockCallbacks, int i) {
        this.holder = holder;
        this.callbacks = flowBlockCallbacks;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // holder.opinion is read at click time, so the list follows whatever opinion the holder is
        // bound to then.
        this.holder.showUserListDialog(view.getContext(), R.string.supporters, this.holder.opinion.group.id, this.callbacks, this.holder.opinion.recentlyJoined, this.position, "followers");
    }
}
