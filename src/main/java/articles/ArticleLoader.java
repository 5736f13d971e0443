package articles;

/**
 * Loads the articles of issues for the reader; the component's providers supply the
 * implementation.
 */
public interface ArticleLoader {
}
