// Stand-in for the Play billing client's buy intent task: asks the store's billing service for the buy intent of one product.
package com.android.billingclient.api;

import android.os.Bundle;

import billing3.SkuRequest;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final SkuRequest flowParams;
    public final Bundle extras;

    public o_2(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, SkuRequest flowParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.flowParams = flowParams;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        return client.g.getBuyIntent(apiVersion, client.f.getPackageName(), skuDetails.a(), skuType, null);
    }
}
