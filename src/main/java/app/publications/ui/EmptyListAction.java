package app.publications.ui;

import callback.Action;

import lambda.LambdaBase;

import kotlin.Unit;

/**
 * Shared action that does nothing, used where a completion callback is required.
 */
public final class EmptyListAction extends LambdaBase implements Action {
    public static final EmptyListAction INSTANCE = new EmptyListAction();

    public EmptyListAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
