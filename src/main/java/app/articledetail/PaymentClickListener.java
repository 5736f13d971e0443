/*
 * Handles clicks for the payment options controller; the action code fixed at construction chooses
 * the response. The responses are closing, returning to the main screen, opening authorization, or
 * entering a purchase step. The purchase steps first record a purchaseMode on the controller,
 * using the same values PaymentResultConsumer reads in its default action to resume a step after
 * product options load.
 */
package app.articledetail;

import android.view.View;

import com.bluelinelabs.conductor.Controller;

import java.util.Objects;

import app.task.ServiceLocator;

public final class PaymentClickListener
    implements android.view.View.OnClickListener {
    public final int action;
    public final PaymentOptionsController controller;

    public PaymentClickListener(PaymentOptionsController presenter, int action) {
        this.action = action;
        this.controller = presenter;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            this.controller.finish();
            return;
        }
        switch (action) {
            case 1:
                BaseController presenter = this.controller;
                Objects.requireNonNull(presenter);
                // When the app configuration has subscriptions disabled, the click does nothing.
                if (ServiceLocator.getInstance().getAppConfiguration().subscriptions.enabled) {
                    ServiceLocator.getInstance().getNavigation().openMainScreen(presenter.getMainRouter(), null);
                    presenter.getDialogRouter().popToRoot();
                    return;
                }
                return;
            case 2:
                Controller presenter2 = this.controller;
                Objects.requireNonNull(presenter2);
                ServiceLocator.getInstance().getNavigation().openAuthorization(presenter2.getActivity(), 2004);
                return;
            case 3:
                PaymentOptionsController presenter3 = this.controller;
                // Mode 1 is the value PaymentResultConsumer maps back to showPurchaseOptions.
                presenter3.purchaseMode = 1;
                presenter3.showPurchaseOptions();
                return;
            case 4:
                BaseController presenter4 = this.controller;
                Objects.requireNonNull(presenter4);
                ServiceLocator.getInstance().getNavigation().openMainScreen(presenter4.getMainRouter(), null);
                presenter4.finish();
                return;
            default:
                PaymentOptionsController presenter5 = this.controller;
                // Mode 3 is stored even when requireServiceSetup returns false, so a later options
                // load through PaymentResultConsumer's default action opens the payment dialog.
                presenter5.purchaseMode = 3;
                if (presenter5.requireServiceSetup()) {
                    presenter5.openPaymentDialog();
                    return;
                }
                return;
        }
    }
}
