// Stands in for RxJava 2's io.reactivex.SingleTransformer under the name "ObservableTransformer" that the file
// using it gives it: a transformer written over jk.Observable serves wherever a SingleTransformer is taken.
package jk;

public interface ObservableTransformer<U, D> extends io.reactivex.SingleTransformer<U, D> {
    ObservableSource<D> apply(Observable<U> upstream);

    @Override
    default io.reactivex.SingleSource<D> apply(io.reactivex.Single<U> upstream) {
        return apply(Observable.of(upstream));
    }
}
