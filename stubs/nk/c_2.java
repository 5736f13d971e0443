// Stands in for RxJava 2's io.reactivex.internal.disposables.EmptyDisposable under its shrunk name: a disposable that is already disposed.
package nk;

public enum c_2 implements io.reactivex.disposables.Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
