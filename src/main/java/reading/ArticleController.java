package reading;

import articles.ArticleLoader;
import app.state2.StateStore;

/**
 * Drives one reading screen: loads its articles with the loader and keeps the screen's state in
 * its own store.
 */
public final class ArticleController {
    public final ArticleLoader loader;
    public final StateStore store;

    public ArticleController(ArticleLoader loader, StateStore store) {
        this.loader = loader;
        this.store = store;
    }
}
