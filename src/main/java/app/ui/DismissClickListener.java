/*
 * Handles a dialog button click. The fragment's splash listener, if any, is told first, and the
 * dialog is then dismissed whether or not a listener exists.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final BaseSplashFragment fragment;
    public final Dialog dialog;

    public DismissClickListener(BaseSplashFragment baseSplashFragment, Dialog dialog) {
        this.fragment = baseSplashFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BaseSplashFragment.SplashListener listener = this.fragment.listener;
        if (listener != null) {
            listener.onDialogButtonClicked();
        }

        this.dialog.dismiss();
    }
}
