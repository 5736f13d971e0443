// Stands in for Kotlin's kotlin.coroutines.jvm.internal.ContinuationImpl as the code names it: a continuation whose resume runs invokeSuspend.
package pl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(private val completionContext: CoroutineContext) : Continuation<Any?> {

    /** Runs the next step of the state machine with the value it resumed with. */
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completionContext

    /** A failed result is rethrown here, as the state machine's first step would. */
    override fun resumeWith(result: Result<Any?>) {
        invokeSuspend(result.getOrThrow())
    }
}
