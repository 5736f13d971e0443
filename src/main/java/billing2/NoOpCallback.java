/*
 * Supplies a shared Function0 that returns Unit.INSTANCE and does nothing else;
 * PurchaseUpdateHandler passes it when consuming owned purchases.
 */
package billing2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Callback that does nothing.
 */
public final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback instance = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
