// Stands in for Firebase Analytics' (measurement) session manager, under the name the code uses: its host's log, preferences, configuration and event log, and the engagement timer; everything is kept on this device, nothing is sent.
package measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    public final Host host;
    public final SessionTimer sessionTimer = new SessionTimer();
    /** The thread the manager was made on, the only one it may work on. */
    public final Thread workerThread;

    public SessionManager(Host host) {
        this.host = host;
        this.workerThread = Thread.currentThread();
    }

    public void ensureWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** What the manager works with. */
    public static final class Host {
        public final Logger logger = new Logger();
        public final Preferences preferences = new Preferences();
        public final Config config = new Config();
        public final Events events = new Events();

        public Logger logger() {
            return logger;
        }

        public Preferences preferences() {
            return preferences;
        }

        public Events events() {
            return events;
        }
    }

    public static final class Logger {
        public final Level verbose = new Level(Log.VERBOSE);
    }

    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }

    public static final class Preferences {
        /** Whether the app was last seen in the background. */
        public final Flag backgrounded = new Flag();
    }

    public static final class Flag {
        public boolean value;

        public void set(boolean value) {
            this.value = value;
        }
    }

    public static final class Config {
        public boolean featureEnabled;

        public boolean isFeatureEnabled() {
            return featureEnabled;
        }
    }

    /** The events logged, each as origin, name, time and parameters. */
    public static final class Events {
        public final List<Object[]> logged = new ArrayList<>();

        public synchronized void logEvent(String origin, String name, long timestamp, Bundle params) {
            logged.add(new Object[]{origin, name, timestamp, params});
        }
    }

    /** Counts the time the user was engaged, up to the elapsed time of the last update. */
    public static final class SessionTimer {
        public final PendingTask pendingTask = new PendingTask();
        public long engagedMillis;
        public long lastElapsedTime;

        public void update(boolean forced, boolean reset, long elapsedTime) {
            if (elapsedTime > lastElapsedTime) {
                engagedMillis += elapsedTime - lastElapsedTime;
            }
            lastElapsedTime = elapsedTime;
            if (reset) {
                engagedMillis = 0;
            }
        }
    }

    /** The engagement report waiting to run. */
    public static final class PendingTask {
        public boolean scheduled;

        public void cancel() {
            scheduled = false;
        }
    }
}
