// Stands in for Google Play services' internal loader of a value (a configuration read once, on demand).
package app.analytics2;

public interface ValueLoader {
    Object load();
}
