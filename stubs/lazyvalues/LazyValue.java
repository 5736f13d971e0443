// Stands in for Dagger's dagger.Lazy under the name the container uses (lazyvalues.LazyValue); it is that interface.
package lazyvalues;

/**
 * A value made on the first get() and kept after.
 */
public interface LazyValue<T> extends dagger.Lazy<T> {

    /** Makes the value now instead of at its first use. */
    default void attach() {
        get();
    }
}
