package app.search

/** Completion action that does nothing. */
object EmptyRunnable : io.reactivex.functions.Action {
    /**
     * Intentionally empty. The startup action needs no completion handling.
     */
    override fun run() {
    }
}
