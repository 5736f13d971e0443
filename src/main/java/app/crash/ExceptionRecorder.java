package app.crash;

public interface ExceptionRecorder {

   void recordException(Throwable throwable);

   /** recordException under the name the reader and the downloads call. */
   default void report(Throwable throwable) {
      recordException(throwable);
   }
}
