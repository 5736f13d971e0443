/*
 * Formats one purchase history record as a single purchase XML element holding product id, token
 * and purchase time, exposed as a one-argument function through the shared INSTANCE.
 */
package app.sync;

import android.text.TextUtils;

import com.android.billingclient.api.PurchaseHistoryRecord;

import u5.Intrinsics;

import functions.BitmapCallback;

import kotlin.jvm.internal.Lambda;

public final class PurchaseRecordFormatter extends Lambda implements BitmapCallback {
    public static final PurchaseRecordFormatter INSTANCE = new PurchaseRecordFormatter();

    public PurchaseRecordFormatter() {
        // Arity one matches the single record that invoke receives.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument other than a PurchaseHistoryRecord throws ClassCastException here. All
        // three values come from the record's c member: the token falls back to purchaseToken when
        // token is absent, and a missing purchaseTime is written as 0.
        PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) obj;
        Intrinsics.n(purchaseHistoryRecord, "it");
        // Values are escaped so they cannot alter the XML structure
        return "<purchase><product-id>" + TextUtils.htmlEncode(purchaseHistoryRecord.c.optString("productId")) + "</product-id><token>" + TextUtils.htmlEncode(purchaseHistoryRecord.c.optString("token", purchaseHistoryRecord.c.optString("purchaseToken"))) + "</token><purchase-time>" + purchaseHistoryRecord.c.optLong("purchaseTime") + "</purchase-time></purchase>";
    }
}
