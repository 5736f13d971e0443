/*
 * Sets a publication cell's selected state from a listener that both tracks selection and can
 * fetch cover images.
 */
package app.onboarding;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.access.IssueMetadata;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationCellBinder {

    public NewspaperImageLoader imageLoader = new NewspaperImageLoader();
    public PublicationListener listener;

    public final void bindCell(PublicationCell cell, IssueMetadata publication) {
        Intrinsics.checkNotNullParameter(cell, "cell");
        Intrinsics.checkNotNullParameter(publication, "publication");
        // If no listener is set, every cell is shown as unselected.
        cell.setSelected(listener != null && listener.isPublicationSelected(publication));
    }

    /**
     * Extends ImageRequestHandler, so one object can both answer selection queries and load
     * covers.
     */
    public interface PublicationListener extends NewspaperImageLoader.ImageRequestHandler {

        void onPublicationSelected(IssueMetadata publication);

        boolean isPublicationSelected(IssueMetadata publication);
    }
}
