/*
 * Callback receiving a BillingResult together with a list of Purchase objects.
 */
package billing3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onQueryPurchasesResponse(BillingResult request, List<Purchase> purchaseHistoryRecordList);
}
