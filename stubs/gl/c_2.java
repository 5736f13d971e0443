// Stands in for RxJava 2's io.reactivex.subjects.ReplaySubject under its shrunk name; c_3 is its size-bound buffer.
package gl;

import io.reactivex.subjects.ReplaySubject;
import io.reactivex.internal.functions.ObjectHelper;

public class c_2<T> extends e_2<T> {
    public c_2(c_3<T> buffer) {
        super(ReplaySubject.<T>createWithSize(buffer.maxSize));
    }

    /** Keeps at most maxSize values for late observers. */
    public static final class c_3<T> {
        public final int maxSize;

        public c_3(int maxSize) {
            this.maxSize = ObjectHelper.verifyPositive(maxSize, "maxSize");
        }
    }
}
