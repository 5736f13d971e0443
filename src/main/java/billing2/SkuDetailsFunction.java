package billing2;

import java.util.List;

import mk.h_2;

import u5.d1_2;

/**
 * Starts loading sku details for [skuList] once the billing connection has reported its state.
 */
final class SkuDetailsFunction implements h_2 {
    public final BillingWrapper outer;
    public final List<String> skuList;

    SkuDetailsFunction(BillingWrapper outer, List<String> skuList) {
        this.outer = outer;
        this.skuList = skuList;
    }

    @Override
    public Object apply(Object o) {
        // The connection state value is not used; loading starts whenever the subject emits.
        d1_2.n((Boolean) o, "<anonymous parameter 0>");
        // A fresh source is built per emission, so each load gets its own result map.
        return new wk.b_2<>(new SkuDetailsSource<>(this));
    }
}
