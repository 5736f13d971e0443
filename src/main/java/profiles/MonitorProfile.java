package profiles;

/**
 * A reader's news monitor: the user it belongs to and the monitor whose articles the profile
 * feed pages through.
 */
public class MonitorProfile {
    public Object userId;
    public long monitorId;

    public MonitorProfile(Object userId, long monitorId) {
        this.userId = userId;
        this.monitorId = monitorId;
    }
}
