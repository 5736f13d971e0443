package app.articledetail;

import app.catalog.sync.NamedItem;
import kotlin.Unit;

/**
 * Called with the bundle purchase's status (or its error): a status that reports "OK:" shows the
 * receipt; failures were already shown to the user by the purchase manager.
 */
public final class PaymentCompletionHandler implements vl.p_2<NamedItem, Throwable, Unit> {
    public final PaymentConfirmationController controller;

    public PaymentCompletionHandler(PaymentConfirmationController controller) {
        this.controller = controller;
    }

    @Override
    public Unit l(NamedItem status, Throwable error) {
        if (error == null && status != null && status.getStatus() != null && status.getStatus().contains("OK:")) {
            controller.showReceipt();
        }
        return Unit.INSTANCE;
    }
}
