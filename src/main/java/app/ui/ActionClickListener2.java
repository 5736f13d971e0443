/*
 * Routes one click to the splash listener: while the owning splash shows its loading state the
 * click counts as continue, otherwise as try-for-free. With no listener set, the click does
 * nothing.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final BaseSplashFragment owner;

    @Override
    public final void onClick(View view) {
        if (this.owner.isLoadingState()) {
            BaseSplashFragment.SplashListener listener = this.owner.listener;
            if (listener != null) {
                listener.onContinueClicked();
            }
        } else {
            BaseSplashFragment.SplashListener listener = this.owner.listener;
            if (listener != null) {
                listener.onTryForFreeClicked();
            }
        }
    }

    public ActionClickListener2(BaseSplashFragment owner) {
        this.owner = owner;
    }
}
