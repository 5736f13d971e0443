// Stands in for Firebase Crashlytics' internal executor holder (the executor its task callbacks run
// on) under the name the code uses.
package app.crash.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashExecutors {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private CrashExecutors() {
    }
}
