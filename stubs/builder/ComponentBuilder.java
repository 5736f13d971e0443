// Stands in for Play Core's builder of the in-app update component (the module the component is
// made from) under the name the code uses.
package builder;

public final class ComponentBuilder {
    /** The module the component is built from. */
    public Object module;

    /** mask and marker are the defaults mask and constructor marker of the generated form. */
    public ComponentBuilder(int mask, Object marker) {
    }
}
