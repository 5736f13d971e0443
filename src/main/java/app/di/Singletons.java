/*
 * Keeps a static Singletons instance slot and a shared default Holder.
 */
package app.di;

public interface Singletons {
    final class Holder {
        public static Singletons instance;
        public static final Holder DEFAULT = new Holder();
    }
}
