/*
 * Single-result callback; TaskRunnable branch 2 invokes it with j_2.n.
 */
package billing3;

import com.android.billingclient.api.BillingResult;

public interface ResultListener {
    void onResult(BillingResult response);
}
