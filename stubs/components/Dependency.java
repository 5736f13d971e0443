// Stands in for Firebase's com.google.firebase.components.Dependency under the name the code uses.
package components;

public final class Dependency {
    public final Class<?> anInterface;
    /** 0 optional, 1 required, 2 set. */
    public final int type;
    /** 0 direct, 1 provider, 2 deferred. */
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }

    public boolean isRequired() {
        return type == 1;
    }
}
