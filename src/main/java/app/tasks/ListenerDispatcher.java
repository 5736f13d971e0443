/*
 * Wraps one listener with the executor to call it on and decides, for each completed task, whether
 * to post a ListenerRunnable. kind is fixed by the constructor used. 0 is for the m_2 listener,
 * which is posted on any outcome. 1 is for a failure listener, posted only when the task is not
 * successful. 2 is for a success listener, posted only when the task is successful.
 */
package app.tasks;

import androidx.appcompat.widget.m_2;

import markers.FailureMarker;
import markers.SuccessMarker;
import runnables.ListenerRunnable;

import java.util.concurrent.Executor;

public final class ListenerDispatcher implements OnCompleteListener {
   public final Object listener;
   public final Executor executor;
   /**
    * Any value other than 0 or 1 takes the success branch.
    */
   public final int kind;
   /**
    * Guards the listener null checks.
    */
   public final Object lock = new Object();

   public ListenerDispatcher(Executor executor, m_2 listener) {
      this.kind = 0;
      this.executor = executor;
      this.listener = listener;
   }

   public ListenerDispatcher(Executor executor, OnFailureListener listener) {
      this.kind = 1;
      this.executor = executor;
      this.listener = listener;
   }

   public ListenerDispatcher(Executor executor, OnSuccessListener listener) {
      this.kind = 2;
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task result) {
      switch(this.kind) {
      case 0:
         synchronized(this.lock) {
            // A null listener passed at construction makes every completion a no-op.
            if (this.listener == null) {
               return;
            }
         }

         this.executor.execute(new ListenerRunnable(this, result));
         return;
      case 1:
         if (!result.isSuccessful()) {
            synchronized(this.lock) {
               if (this.listener == null) {
                  return;
               }
            }

            // the typed null selects the failure variant of the runnable
            this.executor.execute(new ListenerRunnable(this, result, (FailureMarker) null));
         }

         return;
      default:
         if (result.isSuccessful()) {
            synchronized(this.lock) {
               if (this.listener == null) {
                  return;
               }
            }

            // the typed null selects the success variant of the runnable
            this.executor.execute(new ListenerRunnable(this, result, (SuccessMarker) null));
         }

      }
   }
}
