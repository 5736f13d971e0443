package app.module;

/**
 * Listener of the article menu popup: told when the reader asks to open an article, an opinion, a
 * link or the settings from the menu, and when the popup closes. Each of these does nothing here;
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

    public void finish() {
    }
}
