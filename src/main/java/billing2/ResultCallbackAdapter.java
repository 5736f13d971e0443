package billing2;

import u5.d1_2;

/**
 * Adapter for turning a no-argument callback into a billing result listener.
 */
public final class ResultCallbackAdapter implements billing3.ResultListener {
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void onResult(com.android.billingclient.api.BillingResult it) {
        d1_2.n(it, "it");
        callback.invoke();
    }

    public ResultCallbackAdapter(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }
}
