/*
 * Defines how a KeyPair component is provided, either as a fixed instance wrapped in a
 * ValueFactory or built lazily by ComponentFactory from a Context that the container supplies.
 */
package app.messaging;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.ValueFactory;

public class ComponentRegistry {

    public static Component<?> createComponent(String key, String value) {
        AutoValue_KeyPair keyPair = new AutoValue_KeyPair(key, value);
        Component.Builder builder = Component.builder(KeyPair.class);
        builder.type = 1;
        builder.factory = new ValueFactory(keyPair, 0);
        return builder.build();
    }

    public static Component<?> createComponentWithContext(String str, NameResolver<Context> resolver) {
        Component.Builder builder = Component.builder(KeyPair.class);
        builder.type = 1;
        // Declaring Context here lets the container pass it to ComponentFactory.create, which asks
        // the container for it.
        builder.add(new Dependency(Context.class, 1, 0));

        builder.factory = new ComponentFactory(str, resolver);

        return builder.build();
    }

    public interface NameResolver<T> {
        String resolveName(T context);
    }
}
