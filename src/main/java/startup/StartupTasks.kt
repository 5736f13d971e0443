package startup

/**
 * Jobs that wait for the end of the application's start. Parts of the app add them while the app
 * starts; App runs them once, last, after every analytics tracker is registered.
 */
object StartupTasks {
    private val pending = mutableListOf<Runnable>()
    private var executed = false

    /**
     * Adds a job to run at the end of the start; once the start has finished, the job runs at once.
     */
    @JvmStatic
    fun add(task: Runnable) {
        val runNow = synchronized(this) {
            if (!executed) pending.add(task)
            executed
        }
        if (runNow) task.run()
    }

    /**
     * Runs the jobs added so far, in the order they were added. Later calls run nothing more.
     */
    @JvmStatic
    fun execute() {
        val tasks = synchronized(this) {
            executed = true
            pending.toList().also { pending.clear() }
        }
        tasks.forEach { it.run() }
    }
}
