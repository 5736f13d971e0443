package articles;

/**
 * Where the reader's articles are kept once downloaded; provided by the component graph.
 */
public interface ArticleRepository {
}
