// Stands in for javax.inject.Provider (Dagger's provider type) under a second name the code uses (injection.InstanceSource).
package injection;

import inject.InstanceProvider;

/**
 * The same provider type as inject.InstanceProvider, under the name some factories implement.
 */
public interface InstanceSource<T> extends InstanceProvider<T> {
}
