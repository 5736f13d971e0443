package books;

/**
 * A named label such as a publisher, edition or form.
 */
public final class BookLabel {

    public String name;

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        throw null;
    }
}
