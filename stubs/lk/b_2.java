// Stands in for RxJava 2's io.reactivex.disposables.Disposable under its shrunk name; it is that interface.
package lk;

public interface b_2 extends io.reactivex.disposables.Disposable {

    /** Hands a real RxJava disposable on under this name. */
    static b_2 wrap(final io.reactivex.disposables.Disposable d) {
        if (d instanceof b_2) {
            return (b_2) d;
        }
        return new b_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
