package externalauth;

import il.a_2;

public final class ExternalSystemRegistryFactory implements a_2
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
