// Stands in for RxJava 2's io.reactivex.functions.Action under another name; it is that interface.
package app.async.functions;

public interface RunnableAction extends mk.a_2 {
}
