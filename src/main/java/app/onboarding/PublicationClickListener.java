/*
 * Reports a click on a publication cell to the binder's listener. It then rebinds the cell, so the
 * cell's selected state matches what the listener now reports.
 */
package app.onboarding;

import android.view.View;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.access.IssueMetadata;

public final class PublicationClickListener implements View.OnClickListener {

    public final IssueMetadata publication;
    public final PublicationCell cell;
    public final PublicationCellBinder binder;

    public PublicationClickListener(PublicationCellBinder binder, IssueMetadata publication, PublicationCell cell) {
        this.binder = binder;
        this.publication = publication;
        this.cell = cell;
    }
    @Override
    public final void onClick(View view) {
        if (this.binder.listener != null) {
            this.binder.listener.onPublicationSelected(publication);
        }
        // The cell is rebound even without a listener, which leaves it unselected.
        this.binder.bindCell(cell, this.publication);
    }
}
