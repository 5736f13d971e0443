/*
 * Callback for SKU details; TaskRunnable branch 0 calls it with a null list.
 */
package billing3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult request, List<SkuDetails> skuDetailsList);
}
