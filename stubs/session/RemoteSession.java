// Stands in for the Cast SDK's session message: the payload that a remote call sends to the device.
package session;

public class RemoteSession {
    public final Object payload;

    public RemoteSession(Object payload) {
        this.payload = payload;
    }
}
