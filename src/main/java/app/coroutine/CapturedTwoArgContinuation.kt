/*
 * Wraps a two-argument block and its receiver as a two-step continuation. The first invokeSuspend
 * call runs the block, and the second returns the value this continuation is resumed with.
 */
package app.coroutine

import nj.Closeables
import kotlin.coroutines.CoroutineContext
import pl.ContinuationImplWithContext
internal class CapturedTwoArgContinuation(
    coroutineContext: CoroutineContext,
    contextKey: CoroutineContext.Key<*>,
    completionContext: CoroutineContext,
    completionKey: CoroutineContext.Key<*>,
    val block: (Any?, Any?) -> Any?,
    val receiver: Any?,
) : ContinuationImplWithContext(completionContext, completionKey) {

    val coroutineContext = coroutineContext;
    val contextKey = contextKey;

    var label = 0

    override fun invokeSuspend(result: Any?): Any? =
        when (label) {
            0 -> {
                label = 1
                Closeables.throwOnFailure(result)
                // The receiver goes first and this continuation second, so a block that suspends
                // and later resumes this object delivers its value to the label-1 branch.
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                Closeables.throwOnFailure(result) // this is result of block.invoke(receiver, this)
                result
            }
            else -> error("This coroutine had already completed")
        }
}
