// Stands in for Kotlin's kotlin.Result in its boxed form as the code names it: a value or a Failure.
package jl;

import java.io.Serializable;

public final class Result<T> implements Serializable {

    /** The value, or a Failure that carries the exception. */
    public final Object a;

    public Result(Object value) {
        this.a = value;
    }

    /** Result.exceptionOrNull on a boxed value. */
    public static Throwable a(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Result && kotlin.jvm.internal.Intrinsics.areEqual(a, ((Result<?>) other).a);
    }

    @Override
    public int hashCode() {
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public String toString() {
        return a instanceof Failure ? a.toString() : "Success(" + a + ")";
    }

    public static final class Failure implements Serializable {

        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Failure && kotlin.jvm.internal.Intrinsics.areEqual(exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
