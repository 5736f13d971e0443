/*
 * Callback for a library-manager result that passes the isInstallLater flag to the StartOrder
 * action's completion and then clears the fragment's prefs.
 */
package app.payment2;

import app.access.MyLibraryManager;
import app.issues.PurchaseController;

public final class ToggleResultListener implements MyLibraryManager.InvokeCallbackListener {
    public final PaymentFragment fragment;
    public final PurchaseController.PurchaseAction.StartOrder model;

    public ToggleResultListener(PaymentFragment fragment2, PurchaseController.PurchaseAction.StartOrder model2) {
        this.fragment = fragment2;
        this.model = model2;
    }

    @Override // app.access.MyLibraryManager.InvokeCallbackListener
    public final void onResult(boolean isInstallLater) {
        this.model.completion.invoke(isInstallLater);
        // prefs is cleared only after the completion returns; an exception in the completion
        // leaves it set.
        this.fragment.prefs = null;
    }
}
