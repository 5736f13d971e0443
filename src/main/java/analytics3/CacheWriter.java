/*
 * Stores each list it receives in the store's issueCache under the key given at construction. Both
 * modes perform the same put.
 */
package analytics3;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class CacheWriter implements Consumer {

    public final int mode;
    public final String key;
    /**
     * The store whose issueCache receives every list; it is supplied by the caller.
     */
    public final AnalyticProfileStore cache;

    public CacheWriter(AnalyticProfileStore cache, String key, int mode) {
        this.mode = mode;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                AnalyticProfileStore cache1 = cache;
                String key1 = key;
                List list1 = (List) o;
                cache1.issueCache.put(key1, list1);
                break;

            default:
                AnalyticProfileStore cache2 = cache;
                String key2 = key;
                List list2 = (List) o;
                cache2.issueCache.put(key2, list2);
                break;

        }
    }
}
