package app.catalog2;

/**
 * The catalogue API of the book service. Its callers build the requests against
 * BookServiceClient.bookServicesUrl() themselves and hold an instance to say which API they use.
 */
public final class CatalogApi {
    public CatalogApi() {
    }
}
