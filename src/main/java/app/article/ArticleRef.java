/*
 * Points at one article by guid inside a catalog Article; findById looks up the guid's string form
 * in the catalog's issueLayout articles, returning null when catalog or guid is null.
 */
package app.article;

import java.util.UUID;

public class ArticleRef {
    public final Article catalog;
    public final UUID guid;
    public Bounds owner;

    public ArticleRef(final Article catalog, final UUID guid) {
        this.catalog = catalog;
        this.guid = guid;
    }

    public Article findById() {
        if (this.catalog == null) {
            return null;
        }

        final Issue2 issueLayout = this.catalog.issueLayout;
        return this.guid != null ? issueLayout.articles.get(String.valueOf(this.guid)) : null;
    }
}
