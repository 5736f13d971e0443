/*
 * Relays a book genre picked in the genre list adapter, with its filter, to the filter view's
 * listener.
 */
package app.publications.ui;

import app.publications2.GenreListAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import books.BookGenre;

public final class FilterGenreListener implements GenreListAdapter.GenreListener {
    public final PublicationsFilterView view;

    public FilterGenreListener(PublicationsFilterView publicationsFilterView) {
        this.view = publicationsFilterView;
    }

    @Override // app.publications2.GenreListAdapter.GenreListener
    public void onGenreSelected(BookGenre genre, NewspaperFilter filter) {
        // Both genre and filter must be non-null, or the call throws before any listener is
        // reached.
        Intrinsics.checkNotNullParameter(genre, "genre");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // The listener is read per call; if none is set, nothing happens.
        PublicationsFilterView.Listener listener = this.view.getListener();
        if (listener != null) {
            listener.onGenreSelected(genre, filter);
        }
    }
}
