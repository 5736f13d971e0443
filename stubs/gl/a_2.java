// Stands in for RxJava 2's io.reactivex.subjects.BehaviorSubject under its shrunk name: hands on to a real one,
// and keeps its current observers in b (as the code reads them), q(value) makes one with a first value.
package gl;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public class a_2<T> extends e_2<T> {
    /** No observers. */
    public static final a_3[] h = new a_3[0];

    /** The observers subscribed now. */
    public final AtomicReference<a_3<T>[]> b = new AtomicReference<>(noObservers());

    public a_2() {
        super(io.reactivex.subjects.BehaviorSubject.<T>create());
    }

    protected a_2(T defaultValue) {
        super(io.reactivex.subjects.BehaviorSubject.createDefault(defaultValue));
    }

    /** createDefault; the value is taken as the subject's type, as the shrunk bytecode does. */
    @SuppressWarnings("unchecked")
    public static <T> BehaviorSubject<T> q(Object defaultValue) {
        // Unlike BehaviorSubject.createDefault, which takes a T, this accepts any object, so a
        // value of the wrong type gives a ClassCastException only later, where a caller uses it as
        // T.
        return BehaviorSubject.createDefault((T) defaultValue);
    }

    @SuppressWarnings("unchecked")
    private static <T> a_3<T>[] noObservers() {
        return (a_3<T>[]) h;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        a_3<T> inner = new a_3<>(observer, this);
        add(inner);
        delegate.subscribe(inner);
    }

    public T getValue() {
        return ((io.reactivex.subjects.BehaviorSubject<T>) delegate).getValue();
    }

    /** getValue */
    public final T r() {
        return getValue();
    }

    public boolean hasValue() {
        return ((io.reactivex.subjects.BehaviorSubject<T>) delegate).hasValue();
    }

    final void add(a_3<T> inner) {
        for (;;) {
            a_3<T>[] current = b.get();
            a_3<T>[] next = Arrays.copyOf(current, current.length + 1);
            next[current.length] = inner;
            if (b.compareAndSet(current, next)) {
                return;
            }
        }
    }

    final void remove(a_3<T> inner) {
        for (;;) {
            a_3<T>[] current = b.get();
            int index = Arrays.asList(current).indexOf(inner);
            if (index < 0) {
                return;
            }
            a_3<T>[] next = noObservers();
            if (current.length > 1) {
                next = Arrays.copyOf(current, current.length - 1);
                System.arraycopy(current, index + 1, next, index, current.length - index - 1);
            }
            if (b.compareAndSet(current, next)) {
                return;
            }
        }
    }

    /** One observer: passes the signals on and leaves b when it ends or is disposed. */
    public static final class a_3<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final a_2<T> parent;

        a_3(Observer<? super T> downstream, a_2<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            parent.remove(this);
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            parent.remove(this);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            parent.remove(this);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
