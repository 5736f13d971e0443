package books;

/**
 * Carries a book's family or identifier entry and has no fields.
 */
public final class BookFamily {

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        throw null;
    }
}
