// Stands in for the Firebase Analytics (measurement) task that reports the app going to the background; no registry serves it.
package measurement;

/**
 * The app went to the background: which session it concerns and when.
 */
public final class BackgroundTask {
    public final androidx.appcompat.widget.m_2 owner;
    public final long timestamp;
    public final long elapsedTime;

    public BackgroundTask(androidx.appcompat.widget.m_2 owner, long timestamp, long elapsedTime) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
    }
}
