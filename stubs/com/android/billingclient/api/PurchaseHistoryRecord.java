// Stand-in for the Play billing client's purchase history record, read from the record's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final String a;
    public final String b;
    /** The parsed record JSON. */
    public final JSONObject c;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }
}
