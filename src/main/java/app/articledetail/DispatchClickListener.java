/*
 * A single click listener class that serves several buttons of a PaymentConfirmationController;
 * the action code fixed at construction decides what a click does.
 */
package app.articledetail;

import android.view.View;

import java.util.Objects;

import app.task.ServiceLocator;

public final class DispatchClickListener implements View.OnClickListener {

    public final int action;

    public final PaymentConfirmationController owner;

    @Override
    public final void onClick(View view) {
        // For example, codes 1 and 2 both confirm the payment, 3 calls finish(), and 4 or any
        // other value, such as 7, calls finish(-1, null).
        switch (action) {
            case 0:
                {
                    PaymentConfirmationController paymentConfirmationController = this.owner;
                    Objects.requireNonNull(paymentConfirmationController);
                    // Opens billing through the service locator with the owner's dialog router,
                    // billing info and service, using 1000 as the request code. A null owner
                    // throws NullPointerException first.
                    ServiceLocator.getInstance().getLogger().openBilling(paymentConfirmationController.getDialogRouter(), paymentConfirmationController.billingInfo, paymentConfirmationController.service, 1000);
                    return;
                }
            case 1:
                this.owner.confirmPayment();
                return;
            case 2:
                this.owner.confirmPayment();
                return;
            case 3:
                this.owner.finish();
                return;
            case 4:
                this.owner.finish(-1, null);
                return;
            default:
                this.owner.finish(-1, null);
                return;
        }
    }

    public DispatchClickListener(PaymentConfirmationController owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
