/*
 * No-argument callback for a network-error action: it first reloads the fragment's view model,
 * then invokes the action's own callback, and returns Unit.
 */
package app.payment2;

import app.issues.PurchaseController;

import callbacks.NoArgCallback;

import lambdas.BaseLambda;

import kotlin.Unit;

public final class RefreshThenRunHandler extends BaseLambda implements NoArgCallback {
    public final PaymentFragment fragment;
    public final PurchaseController.PurchaseAction.ShowNetworkError callback;

    public RefreshThenRunHandler(PaymentFragment fragment, PurchaseController.PurchaseAction.ShowNetworkError showNetworkError) {
        super(0);
        this.fragment = fragment;
        this.callback = showNetworkError;
    }

    @Override
    public Object invoke() {
        // The reload starts before the callback runs, so whatever the callback does follows the
        // reload request.
        PaymentFragment.viewModelOf(this.fragment).load();
        this.callback.callback.invoke();
        return Unit.INSTANCE;
    }
}
