package app.cache;

import javax.inject.Provider;

/**
 * Each get call returns a new SubscriptionCache, so callers get separate maps, and Holder keeps
 * one provider.
 */
public final class SubscriptionCacheProvider implements Provider {

    public static final class Holder {
        public static final SubscriptionCacheProvider INSTANCE = new SubscriptionCacheProvider();
    }

    @Override
    public Object get() {
        return new SubscriptionCache();
    }
}
