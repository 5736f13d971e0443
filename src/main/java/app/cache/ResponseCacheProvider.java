/*
 * Each get call builds a fresh ResponseCache, and Holder keeps the single provider instance.
 */
package app.cache;

import javax.inject.Provider;

public final class ResponseCacheProvider implements Provider {

    public static final class Holder {
        public static final ResponseCacheProvider INSTANCE = new ResponseCacheProvider();
    }

    @Override
    public Object get() {
        return new ResponseCache();
    }
}
