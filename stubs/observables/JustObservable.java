// Stands in for RxJava 2's io.reactivex.internal.operators.observable.ObservableJust under another
// name (the same class as vk.v_2): one item, then completion.
package observables;

public final class JustObservable<T> extends vk.v_2<T> {

    public JustObservable(T value) {
        super(value);
    }
}
