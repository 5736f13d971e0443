package reading;

/**
 * The reader's current articles and their state; provided by the component graph.
 */
public interface ArticleStore {
}
