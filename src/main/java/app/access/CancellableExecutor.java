/*
 * A thread pool that silently drops a CancellableTask already cancelled when it is submitted. Any
 * other Runnable passes straight to the normal pool.
 */
package app.access;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CancellableExecutor extends ThreadPoolExecutor {
   public CancellableExecutor(TaskExecutor owner, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
   }

   // Tasks cancelled before they are queued are skipped.
   @Override
   public void execute(Runnable command) {
      TaskExecutor.CancellableTask task = null;
      if (command instanceof TaskExecutor.CancellableTask) {
         task = (TaskExecutor.CancellableTask) command;
      }

      // A dropped task raises no RejectedExecutionException. A task cancelled after it is queued
      // is not caught here; TaskExecutor.cancel removes it from the queue instead.
      if (task == null || !task.isCancelled()) {
         super.execute(command);
      }

   }
}
