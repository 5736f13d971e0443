package app.search

/** Completion action that does nothing. */
object EmptyRunnable : mk.a_2 {
    /**
     * Intentionally empty. The startup action needs no completion handling.
     */
    override fun run() {
    }
}
