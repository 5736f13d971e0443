package presenters;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.Set;

import app.article.Issue;
import app.di.AppContainer;
import providers.CollectionProvider;
import selection.ArticleSelection;

/**
 * Collections for the picker opened on a selection of pages rather than on one article: the
 * issue, the selected page numbers and the articles on them go with it.
 */
public final class PageSetPresenter extends CollectionProvider {
    public final Issue issue;
    public final Set<Integer> pageNumbers;
    public final ArticleSelection articleSelection;
    public final JsonElement extras;
    /** Ids of the articles on the selected pages; may be null. */
    public final Set<String> articleIds;

    public PageSetPresenter(Service service, Issue issue, Set<Integer> pageNumbers, ArticleSelection articleSelection, JsonElement extras, Set<String> articleIds) {
        super(service, null, AppContainer.getInstance().collectionsProvider.get());
        this.issue = issue;
        this.pageNumbers = pageNumbers;
        this.articleSelection = articleSelection;
        this.extras = extras;
        this.articleIds = articleIds;
    }
}
