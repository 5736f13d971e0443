/*
 * Wraps a single DqResult. Equality, hash and text follow that result; a null result hashes to 0
 * and prints as DqResponse(response=null).
 */
package app.network.request;

import kotlin.jvm.internal.Intrinsics;

public final class Response
{
    public final DqResult result;
    
    public Response(final DqResult result) {
        this.result = result;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Two responses are equal when their results are equal by DqResult's own equals, or when
        // both are null.
        return this == o || (o instanceof Response && Intrinsics.areEqual(this.result, ((Response)o).result));
    }
    
    @Override
    public int hashCode() {
        final DqResult result = this.result;
        int hashCode;
        if (result != null) {
            hashCode = result.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
    
    @Override
    public String toString() {
        final StringBuilder a = android.support.v4.media.StringBuilders.create("DqResponse(response=");
        a.append(this.result);
        a.append(")");
        return a.toString();
    }
}
