/*
 * A HashMap that starts with two entries and whose lookup and removal methods accept only String
 * keys and values, or null. A key or value of another type gives false, null or the given default
 * without reaching the underlying map. Results are cast to String, so every stored value must be a
 * String or null for get, getOrDefault and remove to work.
 */
package app.repository;

import java.util.HashMap;

public final class SearchParamMap extends HashMap {
    @Override
    public final boolean containsKey(Object key) {
        if (key != null && !(key instanceof String)) {
            return false;
        } else {
            String str = (String) key;
            return super.containsKey(str);
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value != null && !(value instanceof String)) {
            return false;
        } else {
            String str = (String) value;
            return super.containsValue(str);
        }
    }

    @Override
    public final Object get(Object key) {
        String v;
        if (key == null || key instanceof String) {
            v = (String) super.get((String) key);
        } else {
            v = null;
        }
        return v;
    }

    @Override
    public final Object getOrDefault(Object key, Object s) {
        String v;
        if (key == null || key instanceof String) {
            // With a String or null key the default is cast to String as well, so a non-String
            // default throws ClassCastException; for any other key it is returned unchanged.
            v = (String) super.getOrDefault((String) key, (String) s);
            return v;
        }

        return s;
    }

    @Override
    public final Object remove(Object key) {
        String v;
        if (key == null || key instanceof String) {
            v = (String) super.remove((String) key);
        } else {
            v = null;
        }
        return v;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        boolean result;
        if (key != null && !(key instanceof String) || value != null && !(value instanceof String)) {
            return false;
        }

        result = super.remove((String) key, (String) value);
        return result;
    }

    {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }
}
