/*
 * Holds an error value of any type as a ConstructorBase result, built with null for the base.
 * Equality and hashCode depend only on the error, and toString prints Error(error=...).
 */
package app.access;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult<T> extends ConstructorBase {
    public final T error;

    public ErrorResult(T error) {
        super(null);
        this.error = error;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof ErrorResult) && Intrinsics.areEqual(this.error, ((ErrorResult) other).error);
        } else {
            return true;
        }
    }

    public int hashCode() {
        T t = this.error;
        return t != null ? t.hashCode() : 0;
    }

    public String toString() {
        StringBuilder a = StringBuilders.create("Error(error=");
        a.append(this.error);
        a.append(")");
        return a.toString();
    }
}
