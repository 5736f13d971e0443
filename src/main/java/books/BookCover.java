package books;

/**
 * Holds the relative url of a cover, used for preview URLs.
 */
public final class BookCover {

    public String url;

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        throw null;
    }
}
