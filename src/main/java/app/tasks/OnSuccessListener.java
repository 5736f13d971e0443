/*
 * Callback given the typed result of a successful task.
 */
package app.tasks;

public interface OnSuccessListener<ResultT> {
   void onSuccess(ResultT result);
}
