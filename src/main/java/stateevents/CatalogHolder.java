/*
 * Mutable holder for one Article, which can be replaced after construction.
 */
package stateevents;

import app.article.Article;

public class CatalogHolder {
    public Article catalog;

    public CatalogHolder(Article article) {
        this.catalog = article;
    }
}
