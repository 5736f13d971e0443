/*
 * Each of the four actions dismisses the dialog first and then passes its argument unchanged to
 * the feed callbacks; callbacks may be null, and then a tap only closes the dialog.
 */
package app.actions;

import app.bookmarks.ActionDispatcher;
import app.bookmarks.UserListDialog;
import app.home.FlowBlockCallbacks;

/**
 * A tap on a user row of a user list dialog: closes the dialog and hands the action to the feed's
 * callbacks.
 */
public final class UserClickCallback implements ActionDispatcher.ActionCallback {
    public final UserListDialog dialog;
    public final FlowBlockCallbacks callbacks;

    public UserClickCallback(UserListDialog dialog, FlowBlockCallbacks callbacks) {
        this.dialog = dialog;
        this.callbacks = callbacks;
    }

    @Override
    public void onSourceSelected(String channelId) {
        // The dialog field is used without a null check, so it must be set; only callbacks are
        // optional.
        this.dialog.dismiss();
        if (this.callbacks != null) {
            this.callbacks.onSourceSelected(channelId);
        }
    }

    @Override
    public void openUrl(String url) {
        this.dialog.dismiss();
        if (this.callbacks != null) {
            this.callbacks.openUrl(url);
        }
    }

    @Override
    public void onTextClick(String text) {
        this.dialog.dismiss();
        if (this.callbacks != null) {
            this.callbacks.onTextClick(text);
        }
    }

    @Override
    public void onAction(String payload) {
        this.dialog.dismiss();
        // The payload string goes on exactly as received; nothing is read from it here.
        if (this.callbacks != null) {
            this.callbacks.onAction(payload);
        }
    }
}
