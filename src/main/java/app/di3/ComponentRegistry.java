/*
 * Registry interface with a constant startValue of 0 and a static slot for the component.
 */
package app.di3;

public interface ComponentRegistry {

    int startValue = initialStartValue();

    static int initialStartValue() {
        return 0;
    }

    final class Holder {
        public static ComponentRegistry component;
        public static final Holder INSTANCE = new Holder();
    }
}
