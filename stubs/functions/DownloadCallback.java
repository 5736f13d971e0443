// Stands in for Kotlin's kotlin.jvm.functions.Function2 under another name; it is that interface.
package functions;

public interface DownloadCallback<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
