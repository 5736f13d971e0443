/*
 * Callback pair for a connection: one call with a BillingResult, one on disconnection.
 */
package billing3;

import com.android.billingclient.api.BillingResult;

public interface ConnectionListener {
    void onDisconnected();

    void onResult(BillingResult request);
}
