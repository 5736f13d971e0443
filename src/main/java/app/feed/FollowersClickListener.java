/*
 * Opens a user list dialog for the contributor shown in a ChannelViewHolder and picks the list
 * from the type given at construction. Type 0 shows the profile's follows list under the following
 * title, with a PanelCallback of type 1. Any other type shows the followers list under the
 * followers title, with a PanelCallback of type 0. When canOpen is false the click does nothing.
 */
package app.feed;

import android.content.Context;
import android.view.View;

import app.bookmarks.UserListDialog;
import app.home.FlowBlockCallbacks;
import app.profile.UserSummary;
import com.holamx.ipad.stdviewer.R;
import app.paging.PagedUsers;
import feed.items.ContributorItem;

public final class FollowersClickListener implements View.OnClickListener {

    public final int type;

    public final ChannelViewHolder holder;

    public final boolean canOpen;

    public final FlowBlockCallbacks callbacks;

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so any other value, not only 1, falls through to the
        // followers branch.
        switch (this.type) {
            case 0:
                {
                    ChannelViewHolder channelViewHolder = this.holder;
                    boolean open = this.canOpen;
                    FlowBlockCallbacks flowBlockCallbacks = this.callbacks;
                    if (open) {
                        Context context = channelViewHolder.itemView.getContext();
                        // channelState is read at click time, so a holder that has been rebound to
                        // another item shows that item's lists.
                        ContributorItem item = channelViewHolder.channelState;
                        String id = item.name;
                        PagedUsers<UserSummary> following = item.profile.userFollowers.follows;
                        // The panel callback gets the opposite type number from this listener:
                        // type 0 here gives 1, and the default branch gives 0.
                        PanelCallback listener = new PanelCallback(flowBlockCallbacks, 1);
                        new UserListDialog(context, id, R.string.following, following, listener);
                    }
                    return;
                }
            default:
                {
                    ChannelViewHolder channelViewHolder = this.holder;
                    boolean open = this.canOpen;
                    FlowBlockCallbacks flowBlockCallbacks = this.callbacks;
                    if (open) {
                        Context context = channelViewHolder.itemView.getContext();
                        ContributorItem item = channelViewHolder.channelState;
                        String id = item.name;
                        PagedUsers<UserSummary> followers = item.profile.userFollowers.followers;
                        PanelCallback listener = new PanelCallback(flowBlockCallbacks, 0);
                        new UserListDialog(context, id, R.string.followers, followers, listener);
                    }
                    return;
                }
        }
    }

    /**
     * z is stored as canOpen and i as type.
     */
    public FollowersClickListener(ChannelViewHolder channelViewHolder, boolean z, FlowBlockCallbacks flowBlockCallbacks, int i) {
        this.type = i;
        this.holder = channelViewHolder;
        this.canOpen = z;
        this.callbacks = flowBlockCallbacks;
    }
}
