package menu;

import android.os.Bundle;
import android.view.View;

import app.article.Article;
import app.article.Issue;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

/**
 * The "page view" item of the article menu: opens the article's issue in page view, at the
 * article, with back leading to where the user came from.
 */
public final class PageViewClickListener implements MenuItem2.ItemListener {
    public final ArticleMenuPopup owner;
    public final Article item;

    public PageViewClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        // The article's own issue is preferred; the popup's issue is used when it has none.
        Issue issue = item.issue != null ? item.issue : owner.issue;
        ScreenNavigator navigator = AppContainer.getInstance().getLogger();
        Bundle bundle = navigator.createIssueBundle(issue.getTitle(), issue.getYear(), issue.getDatePart(),
                owner.service != null ? owner.service.getName() : null, true);
        bundle.putString("issue_article_id", item.getPrimaryTitle());
        navigator.openWithBack(ScreenNavigator.getRouter(owner.themedContext), bundle, -1);
    }
}
