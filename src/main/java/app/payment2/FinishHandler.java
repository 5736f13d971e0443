/*
 * No-argument callback that calls finish(0, null) on its payment fragment and returns Unit, so it
 * can be passed where a function value is expected.
 */
package app.payment2;

import callbacks.NoArgCallback;

import lambdas.BaseLambda;

import kotlin.Unit;

public final class FinishHandler extends BaseLambda implements NoArgCallback {
    public final PaymentFragment fragment;

    public FinishHandler(PaymentFragment paymentFragment) {
        super(0);
        this.fragment = paymentFragment;
    }

    @Override
    public Object invoke() {
        this.fragment.finish(0, null);
        return Unit.INSTANCE;
    }
}
