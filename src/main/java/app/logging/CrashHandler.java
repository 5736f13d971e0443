package app.logging;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;

    // Restores the previous handler, logs the crash and hands it to the thread group.
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        AppLog.logThrowable("UncaughtException", e);
        t.getThreadGroup().uncaughtException(t, e);
    }

    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }
}
