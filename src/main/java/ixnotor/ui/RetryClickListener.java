/*
 * Retry button handler that asks LoginController's view model to load the subscriptions again.
 */
package ixnotor.ui;

import android.view.View;

import app.subscriptions.IxnoTorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    public final LoginController fragment;

    public RetryClickListener(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public final void onClick(View view) {
        IxnoTorViewModel ixnoTorViewModel = fragment.viewModel;
        if (ixnoTorViewModel != null) {
            ixnoTorViewModel.loadSubscriptions();
        } else {
            // Clicking before onCreateView has set viewModel ends in an uninitialized-property
            // exception instead of a silent no-op.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
