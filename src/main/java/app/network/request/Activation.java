/*
 * Value holder for an activation's service name, user name, activation number, server URL and
 * validity flag. Equality, hashing and text are built from all five fields. Only serviceName is
 * checked for null at construction; the other strings may be null.
 */
package app.network.request;

import kotlin.jvm.internal.Intrinsics;

public final class Activation
{
    public final String serviceName;
    public final String userName;
    public final String activationNumber;
    public final String serverUrl;
    public final boolean valid;
    
    /**
     * Intrinsics.checkNotNullParameter throws if serviceName is null, so no instance has a null
     * service name.
     */
    public Activation(final String serviceName, final String userName, final String activationNumber, final String serverUrl, final boolean valid) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        this.serviceName = serviceName;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.serverUrl = serverUrl;
        this.valid = valid;
    }
    
    @Override
    public boolean equals(final Object o) {
        // All five fields take part in equality. Null strings compare through Intrinsics.areEqual,
        // so two activations with the same null fields are equal.
        return this == o || (o instanceof Activation && Intrinsics.areEqual(this.serviceName, ((Activation)o).serviceName) && Intrinsics.areEqual(this.userName, ((Activation)o).userName) && Intrinsics.areEqual(this.activationNumber, ((Activation)o).activationNumber) && Intrinsics.areEqual(this.serverUrl, ((Activation)o).serverUrl) && this.valid == ((Activation)o).valid);
    }
    
    /**
     * Combines the five field hashes with a multiplier of 31 in declaration order. Null strings
     * count 0 and valid counts 1 or 0, so all strings null with valid true gives
     * (((0*31+0)*31+0)*31+0)*31+1 = 1. The sum wraps on int overflow and stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        final String serviceName = this.serviceName;
        int hashCode = 0;
        int hashCode2;
        if (serviceName != null) {
            hashCode2 = serviceName.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final String userName = this.userName;
        int hashCode3;
        if (userName != null) {
            hashCode3 = userName.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final String activationNumber = this.activationNumber;
        int hashCode4;
        if (activationNumber != null) {
            hashCode4 = activationNumber.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final String serverUrl = this.serverUrl;
        if (serverUrl != null) {
            hashCode = serverUrl.hashCode();
        }
        final boolean valid = this.valid;
        int n = 0;
        if (valid) {
            n = 1;
        }
        return (((hashCode2 * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode) * 31 + n;
    }
    
    /**
     * The text uses the DqActivation label and names the valid field isValid, e.g.
     * DqActivation(serviceName=s, userName=null, activationNumber=n, serverUrl=u, isValid=false).
     */
    @Override
    public String toString() {
        final StringBuilder a = android.support.v4.media.StringBuilders.create("DqActivation(serviceName=");
        a.append(this.serviceName);
        a.append(", userName=");
        a.append(this.userName);
        a.append(", activationNumber=");
        a.append(this.activationNumber);
        a.append(", serverUrl=");
        a.append(this.serverUrl);
        a.append(", isValid=");
        a.append(this.valid);
        a.append(")");
        return a.toString();
    }
}
