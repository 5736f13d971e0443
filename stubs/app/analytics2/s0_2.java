// Stands in for Firebase Analytics' measurement client under its obfuscated name: the user id and properties set on this device, changed on its executor (there is no analytics service here).
package app.analytics2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class s0_2 {

    /** Where changes to the client run. */
    public final ExecutorService a = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "analytics-client");
        thread.setDaemon(true);
        return thread;
    });

    private volatile String userId;

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }
}
