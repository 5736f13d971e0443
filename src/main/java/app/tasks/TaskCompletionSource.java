/*
 * Owns a new Task and completes it. setResult and setException return false instead of throwing
 * when the task is already complete. Otherwise they store the value, mark the task complete and
 * flush its dispatcher queue outside the lock.
 */
package app.tasks;

public final class TaskCompletionSource {
   public final Task task = new Task();

   public TaskCompletionSource() {
   }

   public final boolean setException(Exception exception) {
      Task task = this.task;
      synchronized(task.lock) {
         if (task.isComplete) {
            return false;
         } else {
            task.isComplete = true;
            task.exception = exception;
         }
      }

      task.dispatcher.flush(task);
      return true;
   }

   public final boolean setResult(Object result) {
      Task task = this.task;
      synchronized(task.lock) {
         if (task.isComplete) {
            return false;
         } else {
            task.isComplete = true;
            task.result = result;
         }
      }

      task.dispatcher.flush(task);
      return true;
   }
}
