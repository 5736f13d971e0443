/*
 * Forwards a language pick from the language list adapter to the listener the filter view holds at
 * the moment of the pick, passing the language and filter through unchanged.
 */
package app.publications.ui;

import app.catalog.filters.Language;
import app.publications2.LanguageListAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class PublicationsFilterLanguageBridge implements LanguageListAdapter.LanguageListener {
    public final PublicationsFilterView filterView;

    public PublicationsFilterLanguageBridge(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override // app.publications2.LanguageListAdapter.LanguageListener
    public void onLanguageSelected(Language language, NewspaperFilter newspaperFilter) {
        // The listener is read on every pick instead of being stored at construction, so a
        // listener set or replaced later still receives picks. With none set, the pick is dropped.
        PublicationsFilterView.Listener listener = filterView.getListener();
        if (listener == null) {
            return;
        }
        listener.onLanguageSelected(language, newspaperFilter);
    }
}
