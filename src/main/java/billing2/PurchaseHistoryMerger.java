/*
 * Holds the in-app list from PurchaseHistoryMapper and requests history of type "subs" through the
 * billing client reached via the mapper's owner. The listener emits one value: the in-app list
 * combined with a received subscription list through q_2.l0, or the in-app list alone when the
 * list is null. In-app records therefore reach the emitter whatever the subscription query
 * returns.
 */
package billing2;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import jk.w_2;
import jk.y_2;

import kl.q_2;

import u5.d1_2;

import billing3.PurchaseHistoryListener;

public final class PurchaseHistoryMerger<T> implements y_2 {
    public final List inAppList;
    public final PurchaseHistoryMapper owner;

    public PurchaseHistoryMerger(PurchaseHistoryMapper mapper, List list) {
        this.owner = mapper;
        this.inAppList = list;
    }

    @Override
    public final void a(w_2 emitter) {
        this.owner.owner.billingClient.b("subs", new PurchaseHistoryListener() {
            @Override
            public final void onPurchaseHistoryResponse(com.android.billingclient.api.BillingResult result, List<PurchaseHistoryRecord> list) {
                d1_2.n(result, "<anonymous parameter 0>");
                // As in the in-app loader, the BillingResult does not change what is emitted.
                if (list != null) {
                    w_2 target = emitter;
                    List purchases = PurchaseHistoryMerger.this.inAppList;
                    d1_2.m(purchases, "inAppList");
                    List merged = q_2.l0(purchases, list);
                    ((wk.b_2.a_2) target).a(merged);
                } else {
                    PurchaseHistoryMerger<T> merger = PurchaseHistoryMerger.this;
                    BillingWrapper wrapper = merger.owner.owner;
                    w_2 target = emitter;
                    List purchases = merger.inAppList;
                    ((wk.b_2.a_2) target).a(purchases);
                }
            }
        });
    }
}
