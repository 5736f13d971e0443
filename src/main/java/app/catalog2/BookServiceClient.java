package app.catalog2;

import app.net.ResourceUrl;

/**
 * The book service: its base url, which the book requests are made against, and the options of
 * a request.
 */
public final class BookServiceClient {
    /**
     * Base url of the book service: the configuration's book-services resource
     * (ResourceUrl.BOOK_SERVICES), null until the configuration names one.
     */
    public static String bookServicesUrl() {
        CharSequence url = ResourceUrl.BOOK_SERVICES.getUrl();
        return url != null ? url.toString() : null;
    }

    public static final BookServiceClient INSTANCE = new BookServiceClient(new BookServiceOptions(20));

    public final BookServiceOptions options;

    public BookServiceClient(BookServiceOptions options) {
        this.options = options;
    }
}
