package app.issues2;

/**
 * Where listening to an issue starts: at an article (by id) when one is given, else at a page
 * number (0 for the start).
 */
public final class JumpTarget {
    public final String jumpToArticle;
    public final int jumpToPage;

    public JumpTarget(String jumpToArticle, int jumpToPage) {
        this.jumpToArticle = jumpToArticle;
        this.jumpToPage = jumpToPage;
    }
}
