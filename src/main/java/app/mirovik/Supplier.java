package mirovik;

/**
 * Yields a HotSpot on demand. The caller decides when to call get.
 */
public interface Supplier {
    HotSpot get();
}
