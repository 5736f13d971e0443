// Stands in for RxJava 2's io.reactivex.internal.functions.ObjectHelper under its shrunk name:
// a(int, String) checks that a count is positive.
package ok;

public final class b_2 {
    private b_2() {
    }

    public static int a(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
