/*
 * Kotlin Lambda of arity 1 whose shared INSTANCE ignores its argument and returns Unit, used as
 * the do-nothing default for the preview card's bound callback.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyActionCallback extends Lambda implements Function1 {

    public static final EmptyActionCallback INSTANCE = new EmptyActionCallback();

    @Override
    public Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    public EmptyActionCallback() {
        super(1);
    }
}
