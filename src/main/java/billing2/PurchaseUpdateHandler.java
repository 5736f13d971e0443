/*
 * Reacts to purchase updates from the billing client. Response code 0 forwards each reported
 * purchase to outer.purchaseUpdateListener. Code 7 queries the owned in-app purchases, forwards
 * each one and consumes it through outer.consumePurchase. Each forward runs inside an mk.a_2
 * action wrapped in rk.f_2 and started with t and p, and it reads the listener only when run. Any
 * other response code is ignored.
 */
package billing2;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import u5.d1_2;

/**
 * Passes updated purchases to the wrapper's listener, and consumes in-app purchases that are
 * already owned.
 */
public final class PurchaseUpdateHandler implements x1.j_2 {
    public final BillingWrapper outer;

    @Override
    public final void a(com.android.billingclient.api.BillingResult billingResult, List<? extends Purchase> purchases) {
        d1_2.n(billingResult, "billingResult");
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            if (purchases != null) {
                // A null purchase list with code 0 forwards nothing.
                for (final Purchase purchase : purchases) {
                    new rk.f_2(new mk.a_2() {
                        @Override
                        public final void run() {
                            vl.l_2<? super Purchase, kotlin.Unit> listener =
                                    outer.purchaseUpdateListener;
                            // With no listener set, the purchase is skipped.
                            if (listener != null) {
                                kotlin.Unit result = (kotlin.Unit) listener.i(purchase);
                            }
                        }
                    }).t(kk.a_2.a())
                            .p();
                }
            }
        } else if (responseCode == 7) {
            // Item already owned: load the owned in-app purchases, pass each one to the listener
            // and consume it.
            com.android.billingclient.api.BillingClientImpl billingClient =
                    (com.android.billingclient.api.BillingClientImpl) outer.billingClient;
            Purchase.a_2 result;
            // The owned purchases are loaded here. A client that is not ready gives j_2.m, a
            // timeout or cancel gives j_2.n, and any other failure gives j_2.k, each with a null
            // list.
            if (!billingClient.a())
            {
                result = new Purchase.a_2(com.android.billingclient.api.j_2.m, null);
            }
            else if (TextUtils.isEmpty("inapp")) {
                billingservice.BillingHelper.logWarn("BillingClient", "Please provide a valid SKU type.");
                result = new Purchase.a_2(com.android.billingclient.api.j_2.f, null);
            } else {
                // Waits up to 5000 ms on the calling thread for the in-app query.
                Future queryFuture = billingClient.e(new com.android.billingclient.api.d_2(billingClient, "inapp"), 5000L, null);
                try {
                    result = (Purchase.a_2) queryFuture.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    result =  new Purchase.a_2(com.android.billingclient.api.j_2.n, null);
                } catch (Exception ex) {
                    result =  new Purchase.a_2(com.android.billingclient.api.j_2.k, null);
                }
            }

            d1_2.m(result, "billingClient.queryPurch\u2026lingClient.SkuType.INAPP)");
            Iterable ownedPurchases = result.a;
            // A null list, as in every failure case above, means nothing is forwarded or consumed.
            if (ownedPurchases != null) {
                for (final Purchase purchase : (Iterable<Purchase>) ownedPurchases) {
                    new rk.f_2(new mk.a_2() {
                        @Override
                        public final void run() {
                            vl.l_2<? super Purchase, kotlin.Unit> listener =
                                    outer.purchaseUpdateListener;
                            if (listener != null) {
                                kotlin.Unit result = (kotlin.Unit) listener.i(purchase);
                            }
                        }
                    }).t(kk.a_2.a())
                            .p();
                    // Consume is requested right after the forward is set up, with NoOpCallback,
                    // because the consume outcome is not used here.
                    outer.consumePurchase(purchase, NoOpCallback.instance);
                }
            }
        }
    }

    public PurchaseUpdateHandler(BillingWrapper outer) {
        this.outer = outer;
    }
}
