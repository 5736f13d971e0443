/*
 * Turns issue lists loaded by the library manager into dialogs, using the page controller and the
 * dialog router read from the held details view.
 */
package app.reading.article;

import app.access.MyLibraryManager;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public class ArticleIssuesCallback implements MyLibraryManager.Callback {
    public final ArticleDetailsView view;

    public ArticleIssuesCallback(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onIssuesLoaded(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView.pageControllerOf(this.view).openTrialIssues(ArticleDetailsView.dialogRouterOf(this.view), getIssuesResponse, false);
    }

    @Override
    public void onIssuesRefreshed(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView.pageControllerOf(this.view).showIssuesDialog(ArticleDetailsView.dialogRouterOf(this.view), getIssuesResponse, false);
    }
}
