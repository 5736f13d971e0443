package app.articleactions;

/**
 * A reader's reaction to an article in the feed.
 */
public enum ArticleActionType {
    LIKE,
    DISLIKE
}
