package app.module;

/**
 * Listener of the article menu popup: told when the reader asks from the menu to open an article,
 * its details or comments, an opinion, a link or the settings, to add, remove, share or delete an
 * article, and when the popup closes. Each of these does nothing here;
 * a listener overrides the ones it handles.
 */
public class ContextModule {
    /** The code of the listener kind. */
    public final int kind;

    public ContextModule(int kind) {
        this.kind = kind;
    }

    public void openArticle(String rootTitle, int layoutOffset) {
    }

    public void openOpinion(Object opinion) {
    }

    public void openLink(Object link) {
    }

    public void openSettings() {
    }

    public void openComments(String rootTitle, int layoutOffset) {
    }

    public void openArticleDetails(Object article) {
    }

    public void addFavorite(Object article) {
    }

    public void removeFavorite(Object article) {
    }

    public void shareArticle(Object article, android.view.View anchor) {
    }

    public void deleteArticle(Object article) {
    }

    public void openUri(Object uri) {
    }

    public void finish() {
    }

    /** The reader asked from the menu to close what the popup belongs to. */
    public void onCloseRequested() {
    }

    /** The popup's action was chosen and is allowed (no sign-in prompt needed). */
    public void onActionSelected() {
    }

    /** The article was changed from the menu (a post acted on) and its view should refresh. */
    public void onArticleChanged(Object article) {
    }
}
