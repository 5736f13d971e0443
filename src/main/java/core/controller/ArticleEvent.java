package core.controller;

import app.issues2.ArticleInfo;

/**
 * A step of the listening playlist: the article now current and what brought it there (opened,
 * next, previous, reloaded, end of issue, or no article).
 */
public final class ArticleEvent {
    public final ArticleInfo article;
    public final Object status;

    public ArticleEvent(ArticleInfo article, Object status) {
        this.article = article;
        this.status = status;
    }
}
