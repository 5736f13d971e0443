package books;

/**
 * Holds the url of one downloadable asset of a book.
 */
public final class BookAsset {

    public String url;

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        throw null;
    }
}
