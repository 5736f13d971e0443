package core.controller;

/**
 * A status of {@link ArticleEvent}: There is no article to play (the playlist is empty or ended).
 */
public final class NoArticle {
    public static final NoArticle INSTANCE = new NoArticle();

    private NoArticle() {
    }

    @Override
    public String toString() {
        return "NoArticle";
    }
}
