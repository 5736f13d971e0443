package cache;

/**
 * Names of the reader's cached data sets.
 */
public enum CacheKeys {
    DEFAULT("default");

    public final String key;

    CacheKeys(String key) {
        this.key = key;
    }
}
