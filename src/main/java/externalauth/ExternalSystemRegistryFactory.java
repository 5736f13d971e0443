/*
 * Each get() returns a new, empty ExternalSystemRegistry. Holder keeps one shared factory, created
 * when Holder is first used.
 */
package externalauth;

import javax.inject.Provider;

public final class ExternalSystemRegistryFactory implements Provider
{

    @Override
    public Object get()
    {
        return new ExternalSystemRegistry();
    }

    public static final class Holder
    {
        public static final ExternalSystemRegistryFactory INSTANCE = new ExternalSystemRegistryFactory();
    }
}
