// Stands in for javax.inject.Provider (Dagger's provider type) under the name the code uses (inject.InstanceProvider).
package inject;

/**
 * A source of instances of T; get() hands one out.
 */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
