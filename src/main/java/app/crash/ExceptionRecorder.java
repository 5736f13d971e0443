package app.crash;

public interface ExceptionRecorder {

   void recordException(Throwable throwable);
}
