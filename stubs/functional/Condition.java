// Stands in for RxJava 2's io.reactivex.functions.Predicate under another name; it is that interface.
package functional;

public interface Condition<T> extends io.reactivex.functions.Predicate<T> {
}
