package core.controller;

/**
 * A status of {@link ArticleEvent}: The article was opened (chosen) directly.
 */
public final class OpenArticle {
    public static final OpenArticle INSTANCE = new OpenArticle();

    private OpenArticle() {
    }

    @Override
    public String toString() {
        return "OpenArticle";
    }
}
