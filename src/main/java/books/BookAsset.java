package books;

/**
 * Holds the url of one downloadable asset of a book.
 */
public final class BookAsset {

    public String url;

    // Hashed by identity, as equals (Object's) compares by identity
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
