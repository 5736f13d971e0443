/*
 * Callback for purchase history results; TaskRunnable branch 1 calls it with a null list.
 */
package billing3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistoryResponse(BillingResult request, List<PurchaseHistoryRecord> records);
}
