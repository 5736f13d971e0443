package app.issues2;

/**
 * Published once a playlist's list of articles has loaded.
 */
public final class ArticlesLoaded implements ArticleListener {
}
