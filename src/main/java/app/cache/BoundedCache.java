package app.cache;

/**
 * Paging bounds of a search repository: how many results one request asks for, and how many
 * pages are kept.
 */
public final class BoundedCache {
    public final int limit;
    public final int maxPages;

    public BoundedCache(int limit, int maxPages) {
        this.limit = limit;
        this.maxPages = maxPages;
    }
}
