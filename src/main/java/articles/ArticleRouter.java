package articles;

/**
 * Opens reading screens for articles; provided by the component graph.
 */
public interface ArticleRouter {
}
