// Stands in for Google Play services' cast session pinger: logs an app-session ping for the current session every five minutes.
package castsession;

import android.os.Handler;

import com.google.android.gms.internal.cast.o3_2;

import billing3.TaskRunnable;

public final class SessionPinger {
    /** The session being pinged; null while no session runs. */
    public SessionInfo session;
    public final o3_2.EventLogger eventLogger;
    public final Handler handler;
    /** Logs the ping and posts itself again. */
    public final Runnable pingTask = new TaskRunnable(this);

    public SessionPinger(o3_2.EventLogger eventLogger, Handler handler) {
        this.eventLogger = eventLogger;
        this.handler = handler;
    }
}
