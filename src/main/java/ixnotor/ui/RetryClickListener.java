package ixnotor.ui;

import android.view.View;

import app.subscriptions.IxnoTorViewModel;

import u5.d1_2;

public final class RetryClickListener implements View.OnClickListener {
    public final LoginController fragment;

    public RetryClickListener(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public final void onClick(View view) {
        // Reloads the subscription list. If viewModel was never set by onCreateView, this throws
        // rather than silently doing nothing.
        IxnoTorViewModel ixnoTorViewModel = fragment.viewModel;
        if (ixnoTorViewModel != null) {
            ixnoTorViewModel.loadSubscriptions();
        } else {
            d1_2.C("viewModel");
            throw null;
        }
    }
}
