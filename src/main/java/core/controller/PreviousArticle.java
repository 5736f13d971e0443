package core.controller;

/**
 * The status of an ArticleEvent when the listener stepped back to the previous article.
 */
public final class PreviousArticle {
    public static final PreviousArticle INSTANCE = new PreviousArticle();

    private PreviousArticle() {
    }

    @Override
    public String toString() {
        return "PreviousArticle";
    }
}
