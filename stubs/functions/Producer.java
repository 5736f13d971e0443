// Stands in for Kotlin's kotlin.jvm.functions.Function0 under another name; it is that interface.
package functions;

public interface Producer<R> extends kotlin.jvm.functions.Function0<R> {
}
