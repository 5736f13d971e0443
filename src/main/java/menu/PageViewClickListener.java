package menu;

import android.app.Activity;
import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import app.article.Article;
import app.article.Issue;
import app.article3.ReaderActivity;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import ui.ActivityFinder;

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
        Activity activity = ActivityFinder.findActivity(owner.themedContext);
        if (issue == null || !(activity instanceof ReaderActivity)) {
            return;
        }
        // The issue comes into My Library (downloaded when it is not there yet) and opens in the
        // page reader on the article's page.
        NewspaperInfo info = new NewspaperInfo();
        info.cid = issue.getYear();
        info.issueDate = issue.getDate();
        info.serviceName = owner.service != null ? owner.service.getName() : null;
        info.articleId = item.getArticleId() != null ? item.getArticleId() : item.getPrimaryTitle();
        IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
        options.allowDownload = true;
        options.allowOffline = true;
        MyLibraryNavigator.fetchAndOpen((ReaderActivity) activity, options, null);
    }
}
