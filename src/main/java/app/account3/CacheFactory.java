/*
 * Compares the new and old width and height on every layout pass and asks the controller for a
 * fresh dialog layout only when one of them differs.
 */
package app.account3;

import android.view.View;

import bindings.ViewBindingsKt;

/**
 * Lays the sign-in dialog out again whenever its page flipper changes size.
 */
public final class CacheFactory implements View.OnLayoutChangeListener {
    public final AuthorizationController controller;

    public CacheFactory(AuthorizationController controller) {
        this.controller = controller;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A pure move, e.g. left 0 to 10 and right 100 to 110, keeps width 100 and triggers
        // nothing.
        if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
            ViewBindingsKt.resetDialogContentLayout(controller);
        }
    }
}
