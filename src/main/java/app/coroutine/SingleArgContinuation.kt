package app.coroutine

import nj.Closeables
import kotlin.coroutines.CoroutineContext
import pl.ContinuationImpl
// Runs the wrapped block once with this continuation and hands its result back when resumed.
internal class SingleArgContinuation(
    val coroutineContext: CoroutineContext,
    completionContext: CoroutineContext,
    val completion: (Any?) -> Any?,
) : ContinuationImpl(completionContext) {
    /**
     * 0 runs the block; 1 returns the value it resumed with; any other value means the
     * continuation was already used and throws.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? =
        when (label) {
            0 -> {
                // The label advances before the block is invoked, so a later resume lands in the
                // result branch.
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
