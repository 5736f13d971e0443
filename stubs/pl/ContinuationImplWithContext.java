// Stands in for Kotlin's kotlin.coroutines.jvm.internal.ContinuationImpl as the code names it, also keeping the key of its context.
package pl;

import kotlin.coroutines.CoroutineContext;

public abstract class ContinuationImplWithContext extends ContinuationImpl {

    public final CoroutineContext.Key<?> key;

    protected ContinuationImplWithContext(CoroutineContext context, CoroutineContext.Key<?> key) {
        super(context);
        this.key = key;
    }
}
