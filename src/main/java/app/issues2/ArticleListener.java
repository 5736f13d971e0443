package app.issues2;

/**
 * State of a listening playlist as its presenter publishes it: an issue's catalogue, a loaded
 * list of articles, or nothing.
 */
public interface ArticleListener {
}
