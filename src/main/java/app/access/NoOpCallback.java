/*
 * Shared ConstructorBase instance built with a null argument.
 */
package app.access;

public final class NoOpCallback extends ConstructorBase {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(null);
    }
}
