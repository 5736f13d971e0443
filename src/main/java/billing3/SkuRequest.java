/*
 * Mutable request record. BillingTask's id 3 branch reads its sku as the single replaced SKU. The
 * constructor ignores its marker argument, so every field starts false, null or 0.
 */
package billing3;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class SkuRequest {
    public boolean loaded;
    public String orderId;
    public String sku;
    public String packageName;
    public boolean subsSupported;
    public ArrayList<SkuDetails> skuDetailsList = null;
    public int state = 0;
    public String skuType = null;

    public SkuRequest(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
}
