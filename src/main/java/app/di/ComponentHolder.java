/*
 * Static slot for one AppComponent; null until something assigns it.
 */
package app.di;

public final class ComponentHolder {
    public static AppComponent component;
}
