// Stands in for RxJava 2's io.reactivex.ObservableOnSubscribe under another name: gets an emitter to signal on.
package reactive;

public interface OnSubscribe<T> {
    void subscribe(io.reactivex.Emitter<T> emitter) throws Exception;
}
