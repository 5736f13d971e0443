/*
 * Header click handler for one section row. It reports that section's id and name to the
 * IssuesSectionsAdapter's section listener.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public final class SectionHeaderListener implements PublicationsHeaderView.HeaderListener{
    public final IssuesSectionsAdapter adapter;
    public final String sectionId;
    public final String sectionName;

    public SectionHeaderListener(
            IssuesSectionsAdapter adapter, String sectionId, String sectionName) {
        this.adapter = adapter;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    @Override
    public final void onHeaderClick() {
        // The listener is called without a null check, so the adapter must be built with a
        // listener for header clicks to work.
        adapter.listener.onSectionSelected(sectionId, sectionName);
    }
}
