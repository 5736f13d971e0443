package app.bookmarks;

import android.view.View;

import app.profile.UserSummary;

/**
 * A user row in the followers and leaders lists: shows the nickname and hands a tap on the row to
 * the callback with the user's profile id.
 */
public final class ActionDispatcher extends UserViewHolder {
    public UserSummary user;
    public ActionCallback callback;

    public ActionDispatcher(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows bound without a callback ignore taps.
                if (callback != null && user != null) {
                    callback.onAction(user.profileId);
                }
            }
        });
    }

    public final void bind(UserSummary user, ActionCallback callback) {
        this.user = user;
        this.callback = callback;
        this.usernameView.setText(user.nickname);
    }

    /**
     * The actions that the feed's rows and links ask of their host.
     */
    public interface ActionCallback {
        /**
         * Opens the channel with this id.
         */
        void onSourceSelected(String channelId);

        void openUrl(String url);

        void onTextClick(String text);

        /**
         * Runs the action named by the payload, such as a profile id.
         */
        void onAction(String payload);
    }
}
