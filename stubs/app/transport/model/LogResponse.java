// Stands in for the log response of Google's datatransport CCT backend (how long the server asks the client to wait before the next upload).
package app.transport.model;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
