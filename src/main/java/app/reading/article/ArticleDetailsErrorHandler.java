/*
 * Handles values delivered to an RxJava consumer for the article details view, with the variant
 * number deciding how the value is read. Variants 0 and 1 treat it as a Throwable and end a
 * loading state before reporting the error; any other variant treats it as a UserSummary and
 * refreshes the follow button.
 */
package app.reading.article;

import android.widget.Toast;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.profile.UserSummary;

public final class ArticleDetailsErrorHandler implements io.reactivex.functions.Consumer {

    public final int variant;

    public final ArticleDetailsView detailsView;

    public ArticleDetailsErrorHandler(ArticleDetailsView articleDetailsView, int i) {
        this.variant = i;
        this.detailsView = articleDetailsView;
    }

    @Override
    public final void accept(Object obj) {
        ArticleDetailsView articleDetailsView;
        switch (this.variant) {
            case 0:
                articleDetailsView = this.detailsView;
                // The flag is cleared and the buttons are refreshed before the error type is
                // checked, so the view leaves its loading state even when no toast follows.
                articleDetailsView.loading = false;
                articleDetailsView.updateButtons();
                Throwable th = (Throwable) obj;
                // An IssueBuyingRequiredException gets no toast; any other error shows its message
                // as a long toast, since 1 is Toast.LENGTH_LONG.
                if (!(th instanceof IssueBuyingRequiredException)) {
                    Toast.makeText(articleDetailsView.getContext(), th.getMessage(), 1).show();
                    return;
                }
                return;
            case 1:
                articleDetailsView = this.detailsView;
                articleDetailsView.listener.setLoading(false);
                articleDetailsView.getUserNotification().create(articleDetailsView.getContext(), articleDetailsView.getContext().getResources().getString(R.string.error_connection), ((Throwable) obj).getMessage()).show();
                return;
            default:
                articleDetailsView = this.detailsView;
                // Stored on the view so that later follow-status changes can be matched against
                // its profile id.
                articleDetailsView.userSummary = (UserSummary) obj;
                articleDetailsView.updateFollowButton();
                return;
        }
    }
}
