package app.cache;

import il.a_2;

public final class SubscriptionCacheProvider implements a_2 {

    public static final class Holder {
        public static final SubscriptionCacheProvider INSTANCE = new SubscriptionCacheProvider();
    }

    @Override
    public Object get() {
        return new SubscriptionCache();
    }
}
