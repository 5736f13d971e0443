package app.comments.model;

/**
 * Loading of comment pages: isLoading is set while a page loads, so only one load runs at a time.
 */
public final class CommentsLoader {
    public static volatile boolean isLoading;

    private CommentsLoader() {
    }
}
