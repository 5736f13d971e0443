/*
 * Emits a map from each returned sku's a() value to its SkuDetails. It queries the billing client
 * for in-app skus through c, with a listener that fills the map. An empty sku list, or a client
 * whose a() is false, skips the query and emits an empty map at once.
 */
package billing2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jk.w_2;
import jk.y_2;

import u5.d1_2;

/**
 * Loads sku details, using [skuList] and the readiness of the billing client as inputs.
 */
public final class SkuDetailsSource<T> implements y_2<Map<String, SkuDetails>> {
    public final SkuDetailsFunction wrapper;

    @Override
    public final void a(final w_2<Map<String, SkuDetails>> emitter) {
        final HashMap skuInfoMap = new HashMap();
        if (!wrapper.skuList.isEmpty() && wrapper.outer.billingClient.a()) {
            List skuList = wrapper.skuList;
            // The query gets its own copy of skuList.
            ArrayList skus = new ArrayList(skuList);
            com.android.billingclient.api.BillingClient billingClient = wrapper.outer.billingClient;
            billing3.SkuListParams params = new billing3.SkuListParams();
            params.type = "inapp";
            params.skus = skus;

            billingClient.c(params, new billing3.SkuDetailsListener() {
                @Override
                public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult result, List<SkuDetails> skuDetailsList) {
                    d1_2.n(result, "<anonymous parameter 0>");
                    // The result code is ignored, and a null details list still emits an empty
                    // map, so failures look like an empty answer.
                    if (skuDetailsList != null) {
                        for (SkuDetails sku : skuDetailsList) {
                            d1_2.m(sku, "sku");
                            // A later entry with the same a() value overwrites an earlier one.
                            String skuName = sku.a();
                            d1_2.m(skuName, "sku.sku");
                            skuInfoMap.put(skuName, sku);
                        }
                    }

                    ((wk.b_2.a_2) emitter).a(skuInfoMap);
                }
            });
        } else {
            ((wk.b_2.a_2) emitter).a(skuInfoMap);
        }
    }

    public SkuDetailsSource(SkuDetailsFunction wrapper) {
        this.wrapper = wrapper;
    }
}
