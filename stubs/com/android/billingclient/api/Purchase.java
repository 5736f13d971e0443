// Stand-in for the Play billing client's purchase, read from the purchase JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** Purchase token. */
    public String a() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** Product id. */
    public String b() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return a();
    }

    /** The store writes 0 for a completed purchase and 4 for one still pending. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 0)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** Result of a purchases query: the purchases, or null, with the query's result. */
    public static class a_2 {
        public final List<Purchase> a;
        public final BillingResult b;

        public a_2(BillingResult result, List<Purchase> purchases) {
            this.a = purchases;
            this.b = result;
        }
    }
}
