// Stand-in for the Play billing client's product details, read from the product's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The product JSON as given. */
    public final String a;
    /** The parsed product JSON. */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** Product id. */
    public String a() {
        return b.optString("productId");
    }

    /** Product type: "inapp" or "subs". */
    public String b() {
        return b.optString("type");
    }

    /** Package the product belongs to. */
    public String c() {
        return b.optString("packageName");
    }

    /** Token of these details, passed back with a purchase. */
    public String d() {
        return b.optString("skuDetailsToken");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
