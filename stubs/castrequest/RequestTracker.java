// Stands in for the Cast SDK's internal request tracker (one pending request id, completed with a status code).
package castrequest;

public class RequestTracker {
    /** Guards requestId across the trackers. */
    public static final Object LOCK = new Object();

    /** The pending request's id, -1 when none is pending. */
    public long requestId = -1;
    /** The status the last request was completed with. */
    public int status;

    /** Completes the pending request with the given status code and forgets its id. */
    public void complete(int statusCode) {
        synchronized (LOCK) {
            status = statusCode;
            requestId = -1;
        }
    }
}
