package books;

/**
 * Carries a book's family or identifier entry and has no fields.
 */
public final class BookFamily {

    // Hashed by identity, as equals (Object's) compares by identity
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
