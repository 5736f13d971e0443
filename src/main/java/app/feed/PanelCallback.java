/*
 * Holds the flow callbacks and a type number for a user list dialog. FollowersClickListener
 * creates it with type 1 for the follows list and 0 for the followers list.
 */
package app.feed;

import app.bookmarks.UserListDialog;
import app.home.FlowBlockCallbacks;

public final class PanelCallback implements UserListDialog.Listener {

    public final int type;

    public final FlowBlockCallbacks callbacks;

    public PanelCallback(FlowBlockCallbacks flowBlockCallbacks, int i) {
        this.type = i;
        this.callbacks = flowBlockCallbacks;
    }
}
