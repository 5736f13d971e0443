/*
 * Scroll listener for one section row: each time the section scrolls, it sets the view model's
 * query to that section's id.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

public final class SectionScrollListener implements PublicationsSectionView.ScrollListener{
    public final IssuesSectionsAdapter adapter;
    public final String sectionId;

    public SectionScrollListener(
            IssuesSectionsAdapter adapter,
            String sectionId) {
        this.adapter = adapter;
        this.sectionId = sectionId;
    }

    @Override
    public final void onScroll(PublicationsSectionView sectionView) {
        adapter.viewModel.setQuery(sectionId);
    }
}
