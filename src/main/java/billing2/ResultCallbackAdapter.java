package billing2;

import u5.d1_2;

/**
 * Adapter for turning a no-argument callback into a billing result listener.
 */
public final class ResultCallbackAdapter implements x1.b_2 {
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void a(com.android.billingclient.api.c_2 it) {
        d1_2.n(it, "it");
        callback.invoke();
    }

    public ResultCallbackAdapter(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }
}
