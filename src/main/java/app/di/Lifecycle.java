package app.di;

public interface Lifecycle {
    /**
     * Set once at interface initialization to 0.
     */
    int ZERO = initialValue();

    static int initialValue() {
        return 0;
    }

    final class Holder {
        public static Lifecycle instance;
        public static final Holder DEFAULT = new Holder();
    }
}
