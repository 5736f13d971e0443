/*
 * Handles a section picked from the table-of-contents popup by moving the reader to that section.
 */
package app.article3;

import com.evsanor.pressreader.android.NewspaperView;

import app.article.ItemRef;
import toc.TocPopup;

public final class ReaderCallback implements TocPopup.SectionListener {

    private final NewspaperView view;

	@Override
    public final void onSectionSelected(final ItemRef item) {
        NewspaperView view = this.view;
        // The issue's current section is updated before the view opens that section.
        view.currentIssue.setCurrentSection(item.section);
        view.openSection(item.section);
    }

    public ReaderCallback(NewspaperView view) {
        super();
        this.view = view;
    }
}
