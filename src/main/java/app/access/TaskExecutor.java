/*
 * Wraps a ThreadPoolExecutor and adds cancellable tasks plus inline fallback on rejection. The
 * usual constructor builds a CancellableExecutor with a 128-slot queue, 1-second keep-alive and
 * named threads. The static common pool is sized from the processor count. cancel sets a task's
 * flag and removes it from the queue, so a cancelled task never starts if it was still waiting.
 */
package app.access;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import text.Strings;

public class TaskExecutor {
   public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
   public static TaskExecutor common;
   public ThreadPoolExecutor executor;
   public final String name;

   static {
      // On four processors this gives 9 core and 17 maximum threads. Threads above the core count
      // are only added once the 128-slot queue is full.
      common = new TaskExecutor("PRCommon", CPU_COUNT * 2 + 1, CPU_COUNT * 4 + 1);
   }

   /**
    * fromPriority and toPriority are passed to the pool as its core and maximum sizes.
    */
   public TaskExecutor(String name, int fromPriority, int toPriority) {
      this.name = name;
      this.executor = new CancellableExecutor(this, fromPriority, toPriority, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128), new TaskExecutor.NamedThreadFactory(name));
   }

   public TaskExecutor(String name, ThreadPoolExecutor executor) {
      this.name = name;
      this.executor = executor;
   }

   /**
    * When the pool rejects the task (queue and threads full, or shut down), it runs here on the
    * calling thread instead. This happens only if the pool is not shut down and the task not
    * cancelled, and the caller then blocks for the whole run.
    */
   public void execute(TaskExecutor.CancellableTask task) {
      try {
         this.executor.execute(task);
      } catch (RejectedExecutionException e) {
         e.printStackTrace();
         if (!this.executor.isShutdown() && !task.isCancelled()) {
            task.run();
         }
      }

   }

   /**
    * A null task is ignored. A task already running keeps running unless its own code checks
    * isCancelled.
    */
   public void cancel(TaskExecutor.CancellableTask task) {
      if (task != null) {
         task.cancel();
         this.executor.remove(task);
      }

   }

   /**
    * Queued tasks still run. Later execute calls are rejected and, because the pool is shut down,
    * not run inline either.
    */
   public void shutdown() {
      this.executor.shutdown();
   }

   public abstract static class CancellableTask implements Runnable {
      public final AtomicBoolean cancelled;

      public CancellableTask(String name) {
         this.cancelled = new AtomicBoolean();
      }

      public void cancel() {
         this.cancelled.set(true);
      }

      public boolean isCancelled() {
         return this.cancelled.get();
      }
   }

   /**
    * A queued task with a priority: a higher priority runs first in an executor with a priority
    * queue, such as the download manager's.
    */
   public abstract static class Task extends CancellableTask implements Comparable<Task> {
      public final int priority;

      public Task(String name, int priority) {
         super(name);
         this.priority = priority;
      }

      /** Orders a priority queue so the highest priority comes out first. */
      @Override
      public int compareTo(Task other) {
         // The arguments are swapped, so priority 5 against priority 1 gives Integer.compare(1, 5)
         // = -1 and the 5 sorts first.
         return Integer.compare(other.priority, priority);
      }
   }

   public static class NamedThreadFactory implements ThreadFactory {
      public final String prefix;
      public final AtomicInteger threadNumber = new AtomicInteger(1);

      public NamedThreadFactory(String poolName) {
         this.prefix = Strings.concat(poolName, "-thread-");
      }

      @Override
      public Thread newThread(Runnable r) {
         // Threads are numbered from 1 per factory, giving names such as "PRCommon-thread-1".
         final Thread thread = new Thread(r, this.prefix + this.threadNumber.getAndIncrement());
         // A new Thread inherits daemon status and priority from its creator, so both are reset to
         // keep pool threads non-daemon at normal priority.
         if (thread.isDaemon()) {
            thread.setDaemon(false);
         }

         if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
         }

         return thread;
      }
   }

   /**
    * The shared pool, under the name most callers use.
    */
   public static final TaskExecutor instance = common;


   /** The base pool size the executors scale from: one per processor. */
   public static final int corePoolSize = CPU_COUNT;
}
