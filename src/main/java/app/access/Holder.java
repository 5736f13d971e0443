/*
 * Mutable box for one value, letting listeners share and change state.
 */
package app.access;

public final class Holder<T> {
    public T value;

    public Holder() {}

    public Holder(T initialValue) {
        this.value = initialValue;
    }
}
