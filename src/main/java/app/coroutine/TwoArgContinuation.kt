package app.coroutine

import nj.Closeables
import kotlin.coroutines.CoroutineContext
import pl.ContinuationImpl
// Runs the wrapped block once with its receiver and this continuation, and hands its result back when resumed.
internal class TwoArgContinuation(
    val coroutineContext: CoroutineContext,
    completion: CoroutineContext,
    val block: (Any?, Any?) -> Any?,
    val receiver: Any?,
) : ContinuationImpl(completion) {
    /**
     * 0 runs the block with the receiver; 1 returns the resumed value; a third resume throws.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? =
        when (label) {
            0 -> {
                // The label changes first so that a suspension inside the block resumes into the
                // result branch.
                label = 1
                Closeables.throwOnFailure(result)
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
