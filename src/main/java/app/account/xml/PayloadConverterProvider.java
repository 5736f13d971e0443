/*
 * Each get() builds a new PayloadConverter; InstanceHolder keeps one shared provider instance for
 * reuse.
 */
package app.account.xml;

import javax.inject.Provider;

public final class PayloadConverterProvider implements Provider {

    @Override
    public Object get() {
        return new PayloadConverter();
    }

    public static final class InstanceHolder {

        public static final PayloadConverterProvider INSTANCE = new PayloadConverterProvider();
    }
}
