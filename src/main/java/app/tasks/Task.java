/*
 * Holds one result or one exception, set once under lock, plus a queue of listener dispatchers.
 * setResult and setException mark the task complete and throw IllegalStateException if it already
 * was. They then flush the queue outside the lock. addOnSuccessListener queues a dispatcher and
 * flushes at once if the task is already complete.
 */
package app.tasks;

import com.google.android.play.core.tasks.RuntimeExecutionException;

import queues.ListenerQueue;

import java.util.concurrent.Executor;

public final class Task<ResultT> {
   public boolean isComplete;
   public final ListenerQueue dispatcher = new ListenerQueue(2);
   public final Object lock = new Object();
   public Exception exception;
   public Object result;

   public final Task addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
      this.dispatcher.add(new ListenerDispatcher(executor, listener));
      this.notifyListeners();
      return this;
   }

   /**
    * Throws IllegalStateException before completion and wraps a stored exception in
    * RuntimeExecutionException. Otherwise it returns the stored result, which may be null.
    */
   public final ResultT getResult() {
      synchronized(this.lock) {
         if (!this.isComplete) {
            throw new IllegalStateException("Task is not yet complete");
         } else {
            Exception exception = this.exception;
            if (exception != null) {
               throw new RuntimeExecutionException(exception);
            } else {
               return (ResultT) this.result;
            }
         }
      }
   }

   /**
    * True only when the task is complete with no exception. A task completed through
    * setException(null) also counts as successful.
    */
   public final boolean isSuccessful() {
      boolean success = false;
      synchronized(this.lock) {
         if (this.isComplete && this.exception == null) {
            success = true;
         }
      }

      return success;
   }

   public final void setException(Exception exception) {
      synchronized(this.lock) {
         if (!!this.isComplete) {
            throw new IllegalStateException("Task is already complete");
         }

         this.isComplete = true;
         this.exception = exception;
      }

      // The flush happens after the lock is released, so dispatch does not run while the lock is
      // held.
      this.dispatcher.flush(this);
   }

   public final void setResult(Object result) {
      synchronized(this.lock) {
         if (!!this.isComplete) {
            throw new IllegalStateException("Task is already complete");
         }

         this.isComplete = true;
         this.result = result;
      }

      this.dispatcher.flush(this);
   }

   public final void notifyListeners() {
      synchronized(this.lock) {
         if (!this.isComplete) {
            return;
         }
      }

      this.dispatcher.flush(this);
   }
}
