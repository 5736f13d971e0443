/*
 * Pairs an issue string with a service. Equality compares both fields, and the hash mixes the
 * issue string with the service id.
 */
package app.issues2;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class IssueBuyingRequest {
    public String issueString;
    public Service service;

    public final int hashCode() {
        String str = this.issueString;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Service service = this.service;
        // A null field counts as 0. For example, an issue string with hash h and service id 7 give
        // h*31 + 7.
        return hashCode + (service != null ? (int) service.serviceId : 0);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // The service is compared with its own equals, while the hash reads only serviceId.
            return obj instanceof IssueBuyingRequest
                   && Intrinsics.areEqual(this.issueString, ((IssueBuyingRequest) obj).issueString)
                   && Intrinsics.areEqual(this.service, ((IssueBuyingRequest) obj).service);
        }
        return true;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("IssueBuyingRequest(issueString=");
        sb.append(this.issueString);
        sb.append(", service=");
        sb.append(this.service);
        sb.append(")");
        return sb.toString();
    }
}
