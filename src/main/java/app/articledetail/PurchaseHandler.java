/*
 * Receives a completed purchase, logs two of its values under the IAP tag, and asks the owning
 * PaymentOptionsController to order and open the newspaper for it.
 */
package app.articledetail;

import app.logging.AppLog;

import com.android.billingclient.api.Purchase;

public final class PurchaseHandler implements vl.l_2 {
    public final PaymentOptionsController owner;

    public PurchaseHandler(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public final Object i(Object purchase) {
        PaymentOptionsController controller = this.owner;
        Purchase p = (Purchase) purchase;
        AppLog.debug("IAP", "purchased product: " + p.b() + " " + p.a());
        controller.orderAndOpenNewspaper(p);
        return null;
    }
}
