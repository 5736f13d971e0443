// Stands in for Kotlin's kotlin.jvm.functions.Function1 under another name; it is that interface.
package functions;

public interface BitmapCallback<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {

    /** A loaded bitmap, delivered as the function's argument. */
    @SuppressWarnings("unchecked")
    default void onBitmapLoaded(android.graphics.Bitmap bitmap) {
        invoke((P1) bitmap);
    }
}
