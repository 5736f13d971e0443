package core.controller;

/**
 * A status of {@link ArticleEvent}: Playback moved on to the next article.
 */
public final class NextArticle {
    public static final NextArticle INSTANCE = new NextArticle();

    private NextArticle() {
    }

    @Override
    public String toString() {
        return "NextArticle";
    }
}
