package app.catalog2;

/**
 * Options of a book service request: how many books one page asks for.
 */
public final class BookServiceOptions {
    public final int limit;

    public BookServiceOptions(int limit) {
        this.limit = limit;
    }
}
