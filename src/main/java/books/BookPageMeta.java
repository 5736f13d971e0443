package books;

/**
 * Page metadata attached to a result; it has no fields.
 */
public final class BookPageMeta {

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        throw null;
    }
}
