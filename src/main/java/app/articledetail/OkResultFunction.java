/*
 * Shows the confirmation controller's receipt only when the result item's status contains "OK:". A
 * null result or any other status does nothing, the second argument is ignored and null is
 * returned.
 */
package app.articledetail;

import kotlin.jvm.functions.Function2;
import app.catalog.sync.NamedItem;

public final class OkResultFunction implements Function2 {
    public final PaymentConfirmationController owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PaymentConfirmationController controller = this.owner;
        NamedItem result = (NamedItem) obj;
        if (result != null && result.getStatus().contains("OK:")) {
            controller.showReceipt();
        }
        return null;
    }

    public OkResultFunction(PaymentConfirmationController owner) {
        this.owner = owner;
    }
}
