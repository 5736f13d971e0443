/*
 * Describes one call: the activation it targets, the endpoint name, the body text and two flags.
 * The long constructor takes a bit mask that replaces arguments with defaults, and the short one
 * forces both flags on.
 */
package app.network.request;

import kotlin.jvm.internal.Intrinsics;

public final class Request
{
    public final Activation activation;
    public final String endpoint;
    public final String requestBody;
    public final boolean authenticated;
    public final boolean queued;
    
    /**
     * Bits of n replace arguments: 0x4 sets the body to "", 0x8 sets authenticated and 0x10 sets
     * queued. With n = 24 (0x18), 24&4 = 0 keeps the body, while 24&8 = 8 and 24&16 = 16 make both
     * flags true whatever was passed.
     */
    public Request(final Activation activation, final String endpoint, String requestBody, boolean authenticated, boolean queued, int n) {
        if ((n & 0x4) != 0x0) {
            requestBody = "";
        }
        if ((n & 0x8) != 0x0) {
            authenticated = true;
        }
        n &= 0x10;
        if (n != 0) {
            queued = true;
        }
        // The null check runs after the 0x4 default, so a null body is accepted when that bit is
        // set.
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        this.activation = activation;
        this.endpoint = endpoint;
        this.requestBody = requestBody;
        this.authenticated = authenticated;
        this.queued = queued;
    }

    /** A request with the defaults: authenticated and queued. */
    public Request(final Activation activation, final String endpoint, String requestBody) {
        this(activation, endpoint, requestBody, false, false, 0x18);
    }
}
