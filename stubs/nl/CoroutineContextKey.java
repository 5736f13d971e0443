// Stands in for Kotlin's kotlin.coroutines.CoroutineContext.Key as the code names it (a key of any element).
package nl;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineContextKey extends CoroutineContext.Key<CoroutineContext.Element> {
}
