/*
 * A zero-argument callback that does nothing and returns Unit; the one shared INSTANCE serves
 * wherever a no-op action is required.
 */
package app.publications.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class EmptyListAction extends Lambda implements Function0 {
    public static final EmptyListAction INSTANCE = new EmptyListAction();

    public EmptyListAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
