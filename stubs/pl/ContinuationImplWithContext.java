// Stands in for Kotlin's kotlin.coroutines.jvm.internal.ContinuationImpl as the code names it, also keeping the key of its context.
package pl;

import kotlin.coroutines.CoroutineContext;

import nl.CoroutineContextKey;

public abstract class ContinuationImplWithContext extends ContinuationImpl {

    public final CoroutineContextKey key;

    protected ContinuationImplWithContext(CoroutineContext context, CoroutineContextKey key) {
        super(context);
        this.key = key;
    }
}
