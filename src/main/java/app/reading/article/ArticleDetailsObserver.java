/*
 * Observes LiveData for the article details view and applies each change to it, with the variant
 * number giving the value's type. Variant 0 updates follow state, 1 stores a service and may
 * rebind content, 2 reapplies text styles, and any other variant stores an access resource and
 * refreshes the buttons. LiveDataForwarder casts to the same four types under the same variant
 * numbers.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;

import app.access.Resource;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.content.AppUtilsKt;

import java.util.Objects;

import app.profile.UserSummary;

import stateevents.NamedStatus;
import stateevents.ServicePair;

import app.reading.widgets.TextStyler;

public final class ArticleDetailsObserver implements androidx.lifecycle.Observer {

    public final int variant;

    public final ArticleDetailsView detailsView;

    public ArticleDetailsObserver(ArticleDetailsView articleDetailsView, int i) {
        this.variant = i;
        this.detailsView = articleDetailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        ArticleDetailsView articleDetailsView;
        switch (this.variant) {
            case 0:
                articleDetailsView = this.detailsView;
                NamedStatus status = (NamedStatus) obj;
                UserSummary summary = articleDetailsView.userSummary;
                // A status is applied only when a summary is loaded and its profile id equals the
                // status name; statuses for other profiles, or any that arrive before the summary,
                // are dropped.
                if (summary != null && status.name.equals(summary.profileId)) {
                    articleDetailsView.userSummary.followedByCurrentUser = status.info.isFollowing;
                    articleDetailsView.updateFollowButton();
                    return;
                }
                return;
            case 1:
                articleDetailsView = this.detailsView;
                ServicePair pair = (ServicePair) obj;
                ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
                Objects.requireNonNull(articleDetailsView);
                articleDetailsView.service = pair.first;
                // The service is always stored, but content is rebound and buttons refreshed only
                // when the view reports that login is required.
                if (articleDetailsView.requiresLogin()) {
                    articleDetailsView.bindContent();
                    articleDetailsView.updateButtons();
                    return;
                }
                return;
            case 2:
                articleDetailsView = this.detailsView;
                // The event's contents are never read; its arrival alone triggers restyling.
                TextStyler.Companion event = (TextStyler.Companion) obj;
                ColorDrawable colorDrawable2 = ArticleDetailsView.imageScrim;
                articleDetailsView.applyTextStyles();
                return;
            default:
                articleDetailsView = this.detailsView;
                articleDetailsView.accessResource = (Resource) obj;
                // Content is bound only for a successful resource, while the buttons are refreshed
                // for every resource whatever its state.
                if (AppUtilsKt.isSuccess(articleDetailsView.accessResource)) {
                    articleDetailsView.bindContent();
                }
                articleDetailsView.updateButtons();
                return;
        }
    }
}
