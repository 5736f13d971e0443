// Stands in for the Play billing client's internal task that reports a consume the store refused
// (a non-zero response code) to the listener on the client's thread.
package billing3;

import com.android.billingclient.api.BillingResult;

import billingservice.BillingHelper;

public final class ConsumeFailureTask implements Runnable {
    public final int responseCode;
    public final ConsumeListener listener;
    public final BillingResult result;
    public final String purchaseToken;

    public ConsumeFailureTask(int responseCode, ConsumeListener listener, BillingResult result, String purchaseToken) {
        this.responseCode = responseCode;
        this.listener = listener;
        this.result = result;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void run() {
        BillingHelper.logWarn("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
        listener.onConsumeResponse(result, purchaseToken);
    }
}
