package opinions;

/**
 * Something that holds opinions and can drop one of them.
 */
public interface OpinionStore {
    void delete(Opinion opinion);
}
