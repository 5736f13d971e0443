// Stands in for RxJava 2's io.reactivex.functions.Consumer under another name; it is that interface.
package consumer;

public interface ItemConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
