/*
 * Requests subscription SKU details for the SKUs on the outer BillingWrapper.Connection and
 * reports them through the shared skuInfoMap. The request carries type "subs" and a copy of the
 * SKU list. The listener stores each returned SkuDetails under the string from sku.a(), then emits
 * the map itself.
 */
package billing2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jk.w_2;
import jk.y_2;

import u5.d1_2;


public final class SkuDetailsLoader<T> implements y_2 {
    public final BillingWrapper.Connection outer;
    public final Map skuInfoMap;

    @Override
    public final void a(w_2 emitter) {
        List list = outer.skus;
        // Copied so later changes to outer.skus do not alter the list held by the request
        // parameters.
        ArrayList skuList = new ArrayList<>(list);
        com.android.billingclient.api.BillingClient billingClient = outer.outer.billingClient;
        billing3.SkuListParams params = new billing3.SkuListParams();
        params.type = "subs";
        params.skus = skuList;
        billingClient.c(params, new billing3.SkuDetailsListener() {
            @Override
            public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult result, List<SkuDetails> detailsList) {
                d1_2.n(result, "<anonymous parameter 0>");
                if (detailsList != null) {
                    // A SKU already in the map is overwritten, and entries from earlier calls
                    // remain, since the map is never cleared here.
                    for (SkuDetails sku : detailsList) {
                        Map skuInfo = SkuDetailsLoader.this.skuInfoMap;
                        d1_2.m(skuInfo, "skuInfoList");
                        d1_2.m(sku, "sku");
                        String id = sku.a();
                        d1_2.m(id, "sku.sku");
                        skuInfo.put(id, sku);
                    }
                }
                // The map is emitted even when detailsList is null, holding only what it already
                // contained.
                w_2 target = emitter;
                Map skuInfo = SkuDetailsLoader.this.skuInfoMap;
                ((wk.b_2.a_2) target).a(skuInfo);
            }
        });
    }

    public SkuDetailsLoader(BillingWrapper.Connection connection, Map map) {
        this.outer = connection;
        this.skuInfoMap = map;
    }
}
