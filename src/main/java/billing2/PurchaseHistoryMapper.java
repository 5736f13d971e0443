/*
 * Takes the in-app purchase list it is given and returns a new wk.b_2 built around a
 * PurchaseHistoryMerger that holds that list and reaches the billing client through this mapper's
 * owner.
 */
package billing2;

import java.util.List;

import mk.h_2;

import u5.d1_2;

public final class PurchaseHistoryMapper<T, R> implements h_2 {
    public final BillingWrapper owner;

    public PurchaseHistoryMapper(BillingWrapper wrapper) {
        this.owner = wrapper;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        d1_2.n(list, "inAppList");
        PurchaseHistoryMerger merger = new PurchaseHistoryMerger<>(this, list);
        return new wk.b_2<>(merger);
    }
}
