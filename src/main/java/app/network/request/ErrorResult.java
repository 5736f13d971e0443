/*
 * Failure case of DqResult that carries the exception behind it. Equality, hash and text all come
 * from that exception.
 */
package app.network.request;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends DqResult
{
    public final Exception exception;
    
    public ErrorResult(final Exception exception) {
        super(null);
        this.exception = exception;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Throwable does not override equals. Unless the exception's class does, two ErrorResults
        // are equal only when they hold the same instance or both hold null.
        return this == o || (o instanceof ErrorResult && Intrinsics.areEqual(this.exception, ((ErrorResult)o).exception));
    }
    
    @Override
    public int hashCode() {
        final Exception exception = this.exception;
        int hashCode;
        if (exception != null) {
            hashCode = exception.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
    
    @Override
    public String toString() {
        final StringBuilder a = android.support.v4.media.StringBuilders.create("Error(exception=");
        a.append(this.exception);
        a.append(")");
        return a.toString();
    }
}
