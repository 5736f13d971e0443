/*
 * Receives failures from the config load started in AdManager and logs each with AppLog under the
 * manager's simple class name; the value must be a Throwable.
 */
package app.ads;

import app.logging.AppLog;

import io.reactivex.functions.Consumer;

//AdManager error logger
public final class ErrorLogger<T> implements Consumer {

   public final AdManager adManager;

   public ErrorLogger(AdManager adManager) {
      this.adManager = adManager;
   }

   @Override
   public final void accept(Object value) {
      AppLog.logThrowable(this.adManager.getClass().getSimpleName(), (Throwable)value);
   }
}
