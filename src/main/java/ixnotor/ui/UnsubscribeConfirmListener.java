/*
 * Positive-button handler of the unsubscribe dialog. It wraps the cancel request for one
 * SubscriptionItem in a ConnectionErrorDialog retry callback and then calls proceed on that
 * dialog.
 */
package ixnotor.ui;

import android.content.DialogInterface;

import app.subscriptions.IxnoTorViewModel;

import app.subscription.SubscriptionItem;

import kotlin.jvm.internal.Intrinsics;

import app.access.ConnectionErrorDialog;
import app.access.DialogController;

public final class UnsubscribeConfirmListener implements DialogInterface.OnClickListener {
    public final LoginController fragment;
    public final SubscriptionItem subscription;

    public UnsubscribeConfirmListener(LoginController loginController, SubscriptionItem subscriptionItem) {
        fragment = loginController;
        subscription = subscriptionItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConnectionErrorDialog connectionErrorDialog = new ConnectionErrorDialog(fragment.getActivity());
        // cancelIxnoTor is reached only through this callback, so the request is sent when the
        // dialog calls onRetry.
        connectionErrorDialog.retryCallback = new DialogController.OnRetryCallback() {
            @Override
            public final void onRetry() {
                IxnoTorViewModel ixnoTorViewModel = UnsubscribeConfirmListener.this.fragment.viewModel;
                if (ixnoTorViewModel != null) {
                    SubscriptionItem subscriptionItem = UnsubscribeConfirmListener.this.subscription;
                    // Throws if the captured subscription is null, before anything is sent to the
                    // view model.
                    Intrinsics.checkNotNullParameter(subscriptionItem, "subscription");
                    ixnoTorViewModel.cancelIxnoTor(subscriptionItem);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        };
        // Called after retryCallback is set, so the callback is in place when the dialog proceeds.
        connectionErrorDialog.proceed();
    }
}
