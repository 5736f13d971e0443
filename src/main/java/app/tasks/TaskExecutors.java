/*
 * Shared executors: a ConfigurableExecutor for background work, one that runs commands on the
 * calling thread, and one that posts to the main looper's Handler.
 */
package app.tasks;

import executors.ConfigurableExecutor;

import java.util.concurrent.Executor;

public final class TaskExecutors {
   public static final Executor backgroundExecutor = new ConfigurableExecutor(3);
   public static final Executor directExecutor = new DirectExecutor();
   public static final Executor MAIN_THREAD = new android.os.Handler(android.os.Looper.getMainLooper())::post;
}
