package books;

/**
 * Holds the relative url of a cover, used for preview URLs.
 */
public final class BookCover {

    public String url;

    // Hashed by identity, as equals (Object's) compares by identity
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
