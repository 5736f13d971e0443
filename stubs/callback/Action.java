// Stands in for Kotlin's kotlin.jvm.functions.Function0 under the name some files use; it is that interface.
package callback;

public interface Action<R> extends kotlin.jvm.functions.Function0<R> {
}
