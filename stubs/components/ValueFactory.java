// Stands in for Firebase's factory of a component whose instance is a value fixed when it is registered.
package components;

public final class ValueFactory implements InstanceFactory {
    public final Object value;

    /** marker is the constructor marker of the generated form. */
    public ValueFactory(Object value, int marker) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
