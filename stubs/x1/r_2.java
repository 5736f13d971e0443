// Stand-in for the Play billing client's consume timeout: tells the listener the call timed out.
package x1;

import billing3.ConsumeListener;
import billing3.ConsumeParams;

public final class r_2 implements Runnable {
    public final ConsumeListener listener;
    public final ConsumeParams params;

    public r_2(ConsumeListener listener, ConsumeParams params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(com.android.billingclient.api.j_2.n, params.purchaseToken);
    }
}
