package selection;

import com.evsanor.pressreader.android.core.Service;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.article.Article;
import app.di.AppContainer;

/**
 * A page set: a selection of articles (whole pages or clipped regions) that a user saved or is
 * about to act on, with the service it belongs to.
 */
public class ArticleSelection {
    /**
     * The selection's id on the server; null until it is saved.
     */
    public String id;
    public Service service;
    /**
     * Key under which the server lists this selection's values (its collections).
     */
    public String key;
    /**
     * The article the selection was made from, when it came from one.
     */
    public String articleId;
    public Article article;
    /**
     * The page-set data the selection was built from, when it came from a feed row.
     */
    public Object pageSet;
    /**
     * The articles in the selection.
     */
    public Collection<SelectedArticle> articles;
    /**
     * Ids of the collections the selection is in.
     */
    public final Set<String> selectedArticles = new HashSet<>();
    /**
     * Keys of the issues the selection was made in.
     */
    public final Set<String> issueKeys = new HashSet<>();

    public ArticleSelection(String id, Service service) {
        this.id = id;
        this.key = id;
        this.service = service;
    }

    public ArticleSelection(Object pageSet, Service service) {
        this.pageSet = pageSet;
        this.service = service;
    }

    public ArticleSelection(Object pageSet, Article article) {
        this.pageSet = pageSet;
        this.article = article;
        this.articleId = article != null ? article.getArticleId() : null;
        this.service = AppContainer.getInstance().getSessionStore().getActiveService();
    }

    /**
     * Replaces the collections the selection is in; null empties them.
     */
    public void setValues(Set<String> values) {
        selectedArticles.clear();
        if (values != null) {
            selectedArticles.addAll(values);
        }
    }

    public boolean containsIssue(String issueKey) {
        return issueKey != null && issueKeys.contains(issueKey);
    }
}
