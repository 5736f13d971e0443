package app.ads;

import app.logging.AppLog;

import mk.e_2;

//AdManager error logger
public final class ErrorLogger<T> implements e_2 {

   public final AdManager adManager;

   public ErrorLogger(AdManager adManager) {
      this.adManager = adManager;
   }

   @Override
   public final void accept(Object value) {
      AppLog.logThrowable(this.adManager.getClass().getSimpleName(), (Throwable)value);
   }
}
