// Stand-in for the Play billing client's purchases query task. The store's purchases call is not part of this stand-in's service link, so the query reports "not supported" with no purchases.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class d_2 implements Callable<Purchase.a_2> {
    public final BillingClientImpl client;
    public final String skuType;

    public d_2(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.a_2 call() {
        if (!client.a()) {
            return new Purchase.a_2(j_2.m, null);
        }
        return new Purchase.a_2(j_2.g, null);
    }
}
