package app.cache;

import il.a_2;

public final class ResponseCacheProvider implements a_2 {

    public static final class Holder {
        public static final ResponseCacheProvider INSTANCE = new ResponseCacheProvider();
    }

    @Override
    public Object get() {
        return new ResponseCache();
    }
}
