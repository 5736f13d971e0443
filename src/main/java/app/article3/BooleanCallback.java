/*
 * Single-method callback that reports a boolean through isEnabled.
 */
package app.article3;

public interface BooleanCallback {
    public boolean isEnabled();
}
