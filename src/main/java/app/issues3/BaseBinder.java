package app.issues3;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Ties a view model to the screen showing it; the subscriptions it makes end when it is released
 * (when a new binder takes its place).
 */
public abstract class BaseBinder {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void release() {
        disposables.clear();
    }
}
