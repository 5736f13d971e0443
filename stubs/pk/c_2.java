// Stands in for RxJava 2's io.reactivex.internal.fuseable.FuseToObservable under its shrunk name (fuseToObservable is c).
package pk;

public interface c_2<T> extends io.reactivex.internal.fuseable.FuseToObservable<T> {

    /** fuseToObservable */
    io.reactivex.Observable<T> c();

    @Override
    default io.reactivex.Observable<T> fuseToObservable() {
        return c();
    }
}
