// Stands in for the Play billing client's internal task that hands a consume result (or the failure
// of the consume call) to the listener on the client's thread.
package billing3;

import com.android.billingclient.api.BillingResult;

import billingservice.BillingHelper;

public final class ConsumeResponseTask implements Runnable {
    public final ConsumeListener listener;
    public final BillingResult result;
    public final String purchaseToken;

    public ConsumeResponseTask(ConsumeListener listener, BillingResult result, String purchaseToken) {
        this.listener = listener;
        this.result = result;
        this.purchaseToken = purchaseToken;
    }

    /** The consume call threw: the listener hears "service disconnected" (-1). */
    public ConsumeResponseTask(Exception error, ConsumeListener listener, String purchaseToken) {
        this(listener, disconnected(error), purchaseToken);
    }

    private static BillingResult disconnected(Exception error) {
        BillingHelper.logWarn("BillingClient", "Error consuming purchase; ex: " + error);
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.a = -1;
        return builder.build();
    }

    @Override
    public void run() {
        listener.onConsumeResponse(result, purchaseToken);
    }
}
