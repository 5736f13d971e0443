/*
 * Wraps a one-argument block as a two-step continuation. The first invokeSuspend call runs the
 * block with this object as its continuation, and the second returns the value this continuation
 * is resumed with.
 */
package app.coroutine

import nj.Closeables
import kotlin.coroutines.CoroutineContext
import pl.ContinuationImplWithContext
internal class CapturedSingleArgContinuation(
    coroutineContext: CoroutineContext,
    contextKey: CoroutineContext.Key<*>,
    completionContext: CoroutineContext,
    completionKey: CoroutineContext.Key<*>,
    val completion: (Any?) -> Any?,
) : ContinuationImplWithContext(completionContext, completionKey) {

    val coroutineContext = coroutineContext;
    val contextKey = contextKey;

    /**
     * Step counter: 0 before the block runs, 1 while waiting to be resumed, and 2 once done, so
     * any further resume reaches the error branch.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? =
        when (label) {
            0 -> {
                label = 1
                Closeables.throwOnFailure(result)
                completion.invoke(this)
            }
            1 -> {
                label = 2
                Closeables.throwOnFailure(result) // this is result of completion.invoke(this)
                result
            }
            else -> error("This coroutine had already completed")
        }

}
