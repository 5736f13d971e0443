package app.catalog2;

/**
 * The book service: its base url, which the book requests are made against, and the options of
 * a request.
 */
public final class BookServiceClient {
    /** Base url of the book service. */
    public static String bookServicesUrl = "https://books.example/";

    public static final BookServiceClient INSTANCE = new BookServiceClient(new BookServiceOptions(20));

    public final BookServiceOptions options;

    public BookServiceClient(BookServiceOptions options) {
        this.options = options;
    }
}
