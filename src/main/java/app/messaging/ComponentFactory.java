/*
 * Lazily builds a KeyPair for a component container: the stored name becomes the primary value
 * and, on each create call, the resolver derives the secondary one from the container's Context.
 */
package app.messaging;

import android.content.Context;

import components.ComponentContainer;
import components.InstanceFactory;

public final class ComponentFactory implements InstanceFactory {

    public final String name;
    public final ComponentRegistry.NameResolver resolver;

    public ComponentFactory(String name, ComponentRegistry.NameResolver resolver) {
        this.name = name;
        this.resolver = resolver;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Context applicationContext = componentContainer.get(Context.class);
        AutoValue_KeyPair keyPair = new AutoValue_KeyPair(
                name,
                resolver.resolveName(applicationContext)
        );
        return keyPair;
    }
}
