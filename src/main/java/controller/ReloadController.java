package controller;

/**
 * The status of an ArticleEvent when the current article was loaded again.
 */
public final class ReloadController {
    public static final ReloadController INSTANCE = new ReloadController();

    private ReloadController() {
    }

    @Override
    public String toString() {
        return "Reload";
    }
}
