// Stand-in for the Play billing client's task that hands an acknowledge result to its listener.
package com.android.billingclient.api;

import billing3.BillingTask;
import billing3.ResultListener;

public final class n_2 implements Runnable {
    public final BillingTask task;
    public final int responseCode;
    public final String debugMessage;

    public n_2(BillingTask task, int responseCode, String debugMessage) {
        this.task = task;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public void run() {
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
        ((ResultListener) task.extra).onResult(result);
    }
}
