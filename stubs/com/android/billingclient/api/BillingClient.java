// Stand-in for the Play billing client's public client type and its builder.
package com.android.billingclient.api;

import android.content.Context;

import billing3.PurchaseHistoryListener;
import billing3.ResultListener;
import billing3.SkuDetailsListener;
import billing3.SkuListParams;

public abstract class BillingClient {
    /** True when connected to the store. */
    public abstract boolean a();

    /** Loads the purchase history of one product type. */
    public abstract void b(String skuType, PurchaseHistoryListener listener);

    /** Loads the details of the products in params. */
    public abstract void c(SkuListParams params, SkuDetailsListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, ResultListener listener);

    public static final class Builder {
        /** Pending purchases are supported; the client refuses to start without it. */
        public boolean enabled;
        public final Context b;
        /** Told about every purchase update. */
        public x1.j_2 c;

        public Builder(Context context, x1.j_2 listener) {
            this.b = context;
            this.c = listener;
        }
    }
}
