/*
 * Handles taps on a subscription row by showing a yes/no dialog titled with the subscription's
 * title. "Yes" goes to UnsubscribeConfirmListener for that item, and "No" only dismisses the
 * dialog.
 */
package ixnotor.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;

import app.subscription.SubscriptionItem;

import kotlin.jvm.internal.Intrinsics;

import ui.preference.PreferenceAdapter;

public final class UnsubscribeRequestListener implements PreferenceAdapter.OnItemClickListener {
    public final LoginController fragment;

    public UnsubscribeRequestListener(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public void onItemClick(SubscriptionItem subscriptionItem) {
        LoginController controller = fragment;
        Activity activity = controller.getActivity();
        // Throws if the controller has no activity, since the dialog needs one as its context.
        Intrinsics.checkNotNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
        // The title is used as it is; a null title gives a dialog with no title.
        String str = subscriptionItem.title;
        builder.setTitle(str);
        builder.setMessage(R.string.btn_unsubscribe);
        builder.setPositiveButton(R.string.btn_yes, new UnsubscribeConfirmListener(controller, subscriptionItem));
        // The shared DismissDialogListener closes the dialog, and no request is made.
        builder.setNegativeButton(R.string.btn_no, DismissDialogListener.INSTANCE);
        builder.show();
    }
}
