/*
 * Provider whose get() returns a new AlertFactory on every call; SingletonHolder shares one
 * provider, not one factory.
 */
package app.access;

public final class AlertFactoryProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final AlertFactoryProvider instance = new AlertFactoryProvider();
    }

    @Override
    public Object get() {
        return new AlertFactory();
    }
}
