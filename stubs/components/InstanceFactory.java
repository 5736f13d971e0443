// Stands in for Firebase's com.google.firebase.components.ComponentFactory (makes a component's instance from its container).
package components;

public interface InstanceFactory {
    Object create(ComponentContainer container);
}
