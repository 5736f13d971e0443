/*
 * Provider that builds a new CollectionsRepository on each get(), so each call also adds another
 * event-bus subscription.
 */
package collections;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider {

    @Override
    public Object get() {
        return new CollectionsRepository();
    }

    public static final class InstanceHolder {
        public static final RepositoryFactory instance = new RepositoryFactory();
    }
}
