package actions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.bluelinelabs.conductor.Router;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

import app.account2.AccountsController;
import app.feed3.BaseListAdapter;

/**
 * One click handler for several small actions; the constructor used fixes which one:
 * 0 adds an account from the accounts list, 1 closes the change-password dialog, 2 runs a retry
 * action from an alert button, 3 loads the next page of a feed list, 4 closes a dialog, 5 closes
 * a screen.
 */
public final class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(AccountsController controller) {
        this.kind = 0;
        this.target = controller;
    }

    public ActionClickListener(ChangePasswordView view) {
        this.kind = 1;
        this.target = view;
    }

    public ActionClickListener(io.reactivex.functions.Action action) {
        this.kind = 2;
        this.target = action;
    }

    public ActionClickListener(BaseListAdapter adapter) {
        this.kind = 3;
        this.target = adapter;
    }

    public ActionClickListener(Dialog dialog) {
        this.kind = 4;
        this.target = dialog;
    }

    public ActionClickListener(app.articledetail.BaseController controller) {
        this.kind = 5;
        this.target = controller;
    }

    public ActionClickListener(app.feed.ChannelViewHolder holder) {
        this.kind = 6;
        this.target = holder;
    }

    @Override
    public void onClick(View view) {
        perform();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        perform();
    }

    public final void perform() {
        switch (kind) {
            case 0:
                // The add-account row opens sign-in, on the dialog router when there is one.
                AccountsController controller = (AccountsController) target;
                Router router = controller.getDialogRouter() != null ? controller.getDialogRouter() : controller.getRouter();
                controller.getPageController().openIssuesWithOptions(router, false, false, null);
                return;
            case 1:
                ChangePasswordView view = (ChangePasswordView) target;
                if (view.listener != null) {
                    view.listener.close();
                }
                return;
            case 2:
                try {
                    ((io.reactivex.functions.Action) target).run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return;
            case 3:
                ((BaseListAdapter) target).loadItems(true);
                return;
            case 5:
                // A screen's cancel button closes the screen.
                ((app.articledetail.BaseController) target).finish();
                return;
            case 6: {
                // A channel's follow button: sends follow or unfollow for the shown profile, then
                // flips the local state at once and redraws the button.
                app.feed.ChannelViewHolder holder = (app.feed.ChannelViewHolder) target;
                app.profile.UserProfile user = holder.channelState.profile.socialInfo;
                app.catalog2.SocialProfileApi.fetchProfileItems(holder.service, user.profileId, user.followedByCurrentUser ? "unfollow" : "follow").v();
                user.followedByCurrentUser = !user.followedByCurrentUser;
                if (user.followedByCurrentUser) {
                    holder.followButton.setState(com.holamx.ipad.stdviewer.R.string.following, com.holamx.ipad.stdviewer.R.drawable.ic_following_boxed, true);
                } else {
                    holder.followButton.setState(com.holamx.ipad.stdviewer.R.string.follow, com.holamx.ipad.stdviewer.R.drawable.ic_follow_boxed, false);
                }
                return;
            }
            default:
                ((Dialog) target).dismiss();
        }
    }
}
