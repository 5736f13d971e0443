package books;

/**
 * Holds the display name of a single contributor.
 */
public final class ContributorEntity {

    public String name;

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        throw null;
    }
}
