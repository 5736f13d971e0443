package books;

/**
 * Holds the display name of a single contributor.
 */
public final class ContributorEntity {

    public String name;

    // Hashed by identity, as equals (Object's) compares by identity
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
