package app.account.xml;

import il.a_2;

public final class ConfigConverterProvider implements a_2 {

    /**
     * Each call builds a new ConfigConverter, so callers never share converter state.
     */
    @Override
    public Object get() {
        return new ConfigConverter();
    }

    public static final class InstanceHolder {

        public static final ConfigConverterProvider INSTANCE = new ConfigConverterProvider();
    }
}
