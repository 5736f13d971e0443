package ixnotor.ui;

import androidx.lifecycle.Observer;

import u5.d1_2;

public final class ProgressVisibilityObserver<T> implements Observer {
    public final LoginController fragment;

    public ProgressVisibilityObserver(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public void onChanged(Object t) {
        // The busy value is checked against Boolean.TRUE, so every other value hides the progress
        // dialog.
        if (d1_2.h((Boolean) t, Boolean.TRUE)) {
            fragment.showProgressDialog(null);
        } else {
            fragment.hideProgressDialog();
        }
    }
}
