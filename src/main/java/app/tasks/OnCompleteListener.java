/*
 * Callback that receives a Task; ListenerDispatcher implements it to route outcomes to typed
 * listeners.
 */
package app.tasks;

public interface OnCompleteListener {
   void onComplete(Task result);
}
