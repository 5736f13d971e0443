// Stands in for RxJava 2's io.reactivex.functions.Action under its shrunk name; it is that interface.
package mk;

public interface a_2 extends io.reactivex.functions.Action {
}
