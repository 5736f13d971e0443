/*
 * Receives the outcome of a consume as a BillingResult plus a string.
 */
package billing3;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
    void onConsumeResponse(BillingResult request, String body);
}
