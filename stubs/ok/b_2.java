// Stands in for RxJava 2's io.reactivex.internal.functions.ObjectHelper under its shrunk name:
// a is the equality test and a(int, String) checks that a count is positive.
package ok;

import java.util.Objects;

public final class b_2 {
    public static final io.reactivex.functions.BiPredicate<Object, Object> a =
            new io.reactivex.functions.BiPredicate<Object, Object>() {
                @Override
                public boolean test(Object o1, Object o2) {
                    return Objects.equals(o1, o2);
                }
            };

    private b_2() {
    }

    public static int a(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
