// Stand-in for the Play billing client's purchases-updated listener.
package x1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j_2 {
    void a(BillingResult billingResult, List<? extends Purchase> purchases);
}
