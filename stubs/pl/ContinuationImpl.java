// Stands in for Kotlin's kotlin.coroutines.jvm.internal.ContinuationImpl as the code names it: a continuation whose resume runs invokeSuspend.
package pl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class ContinuationImpl implements Continuation<Object> {

    private final CoroutineContext context;

    protected ContinuationImpl(CoroutineContext context) {
        this.context = context;
    }

    /** Runs the next step of the state machine with the value or failure it resumed with. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        invokeSuspend(result);
    }
}
