/*
 * Requests purchase history of type "inapp" through the owner's billingClient and passes the
 * outcome to the emitter given to a. The listener emits the record list when one arrives, and
 * s_2.a when the list is null.
 */
package billing2;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import jk.w_2;
import jk.y_2;

import kl.s_2;

import u5.d1_2;

import billing3.PurchaseHistoryListener;

public final class InAppHistoryLoader<T> implements y_2 {
    public final BillingWrapper owner;

    public InAppHistoryLoader(BillingWrapper wrapper) {
        this.owner = wrapper;
    }

    @Override
    public final void a(w_2 emitter) {
        this.owner.billingClient.b("inapp", new PurchaseHistoryListener() {
            @Override
            public final void onPurchaseHistoryResponse(com.android.billingclient.api.BillingResult result, List<PurchaseHistoryRecord> list) {
                d1_2.n(result, "<anonymous parameter 0>");
                // Only whether the list is null decides what is emitted; the BillingResult plays
                // no other part.
                if (list != null) {
                    ((wk.b_2.a_2) emitter).a(list);
                } else {
                    BillingWrapper wrapper = InAppHistoryLoader.this.owner;
                    w_2 target = emitter;
                    s_2 empty = s_2.a;
                    ((wk.b_2.a_2) target).a(empty);
                }
            }
        });
    }
}
