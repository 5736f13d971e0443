// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleCreate under another name (as wk.b_2):
// the source gets the emitter (wk.b_2.a_2) that it signals its one value or error on.
package operators;

public final class DeferredValue<T> extends wk.b_2<T> {
    public DeferredValue(jk.y_2<T> source) {
        super(source);
    }
}
