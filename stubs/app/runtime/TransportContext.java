// Stands in for the Firebase data transport's context of a batch of events: the backend they go to, its extras and their priority.
package app.runtime;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public TransportContext(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
