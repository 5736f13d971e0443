// Stands in for RxJava 2's io.reactivex.functions.Action under another name; it is that interface.
package rxfunctions;

public interface RxAction extends io.reactivex.functions.Action {
}
