// Stands in for RxJava 2's io.reactivex.internal.operators.observable.ObservableCreate under the name one file uses
// (the same as observables.CreateObservable, whose CreateEmitter it has).
package observables;

import io.reactivex.ObservableOnSubscribe;

public class ObservableCreate<T> extends CreateObservable<T> {
    public ObservableCreate(ObservableOnSubscribe<T> source) {
        super(source);
    }
}
