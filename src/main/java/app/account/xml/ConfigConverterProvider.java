/*
 * Each get() builds a new ConfigConverter; InstanceHolder keeps one shared provider instance for
 * reuse.
 */
package app.account.xml;

import javax.inject.Provider;

public final class ConfigConverterProvider implements Provider {

    @Override
    public Object get() {
        return new ConfigConverter();
    }

    public static final class InstanceHolder {

        public static final ConfigConverterProvider INSTANCE = new ConfigConverterProvider();
    }
}
