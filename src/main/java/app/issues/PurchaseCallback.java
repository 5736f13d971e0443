/*
 * A one-argument Kotlin lambda run with a Purchase on behalf of a PaymentViewModel. It sets the
 * model's payment type to 5, calls the analytics trackSingleIssuePurchased hook, logs the
 * purchase, and passes it to purchase with false.
 */
package app.issues;

import com.android.billingclient.api.Purchase;

import java.util.Objects;

import app.logging.AppLog;

import u5.d1_2;

public final class PurchaseCallback extends kotlin.jvm.internal.Lambda
    implements vl.l_2
{

    public PurchaseCallback(PaymentViewModel paymentviewmodel)
    {
        super(1);
        presenter = paymentviewmodel;
    }

    @Override
    public Object i(Object item)
    {
        Purchase purchase = (Purchase)item;
        d1_2.n(purchase, "it");
        PaymentViewModel paymentViewModel = presenter;
        Objects.requireNonNull(paymentViewModel);
        d1_2.n(purchase, "item");
        // Set before purchase(...) runs, so that call sees the new type.
        paymentViewModel.paymentType = 5;
        paymentViewModel.analytics.trackSingleIssuePurchased();
        AppLog.debug("IAP", (new StringBuilder("purchased product: ")).append(purchase.b()).append(" ").append(purchase.a()).toString());
        paymentViewModel.purchase(purchase, false);
        return kotlin.Unit.INSTANCE;
    }

    public final PaymentViewModel presenter;
}
