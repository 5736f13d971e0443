package books;

/**
 * A named label such as a publisher, edition or form.
 */
public final class BookLabel {

    public String name;

    // Hashed by identity, as equals (Object's) compares by identity
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
