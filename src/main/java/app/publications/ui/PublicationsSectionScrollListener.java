/*
 * Passes each scroll-state change and each scroll step of a recycler to the section view's static
 * notifyScrollPosition helper, together with the recycler that moved.
 */
package app.publications.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

public final class PublicationsSectionScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSectionView sectionView;

    public PublicationsSectionScrollListener(PublicationsSectionView publicationsSectionView) {
        this.sectionView = publicationsSectionView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Because state changes are forwarded too, the position is also reported when scrolling
        // stops, for example once a fling has settled and no further scroll steps arrive.
        PublicationsSectionView.notifyScrollPosition(sectionView, recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PublicationsSectionView.notifyScrollPosition(sectionView, recyclerView);
    }
}
