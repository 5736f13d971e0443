package collectionpicker;

import app.article.Article;

/**
 * Keeps the article whose collections were just changed in the picker; the server's answer is
 * written back into it and announced.
 */
public final class CollectionsUpdater {
    public final Article article;

    public CollectionsUpdater(Article article) {
        this.article = article;
    }
}
