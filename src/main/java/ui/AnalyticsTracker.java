package ui;

import android.view.View;

import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.issuelist.IssueItem;

/**
 * Tap on a thumbnail's title bar: opens the issue in the catalogue (its details) rather than
 * reading it.
 */
public final class AnalyticsTracker implements View.OnClickListener {
    public final ThumbnailView view;
    public final IssueItem model;

    public AnalyticsTracker(ThumbnailView view, IssueItem model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.open(view.getContext(), true);
    }
}
