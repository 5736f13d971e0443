package reactive;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Small helpers around RxJava sources.
 */
public final class RxExtensions {
    private RxExtensions() {
    }

    /** Any single source as a Single, for the operators that take one. */
    public static <T> Single<T> wrap(SingleSource<T> source) {
        return Single.wrap(source);
    }
}
