/*
 * Forwards a dialog's cancellation to the fragment's splash listener, looked up at cancel time; if
 * none is set, the cancel is not reported.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BaseSplashFragment fragment;

    public DialogCancelListener(BaseSplashFragment baseSplashFragment) {
        this.fragment = baseSplashFragment;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        BaseSplashFragment.SplashListener listener = this.fragment.listener;
        if (listener != null) {
            listener.onDialogCancelled();
        }

    }
}
