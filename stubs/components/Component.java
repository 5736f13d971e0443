// Stands in for Firebase's com.google.firebase.components.Component (a registered component: the type it
// provides, the dependencies it needs and the factory that makes it) under the name the code uses.
package components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    public final Class<T> providedType;
    public final List<Dependency> dependencies;
    /** 0 lazy, 1 always eager, 2 eager in the default app. */
    public final int type;
    public final Object factory;

    private Component(Class<T> providedType, List<Dependency> dependencies, int type, Object factory) {
        this.providedType = providedType;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> providedType) {
        return new Builder<>(providedType);
    }

    public static final class Builder<T> {
        public final Class<T> providedType;
        public final List<Dependency> dependencies = new ArrayList<>();
        public int type;
        public Object factory;

        Builder(Class<T> providedType) {
            this.providedType = providedType;
        }

        public Builder<T> add(Dependency dependency) {
            if (dependency.anInterface == providedType) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(dependency);
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(providedType, Collections.unmodifiableList(new ArrayList<>(dependencies)), type, factory);
        }
    }
}
