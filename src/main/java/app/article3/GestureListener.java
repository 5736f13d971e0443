/*
 * Search-menu listener for the reader. When its menu item expands, it posts an ActionRunnable to
 * the main handler if the reader has a search view, and reports whether it did.
 */
package app.article3;

import app.content.AppUtilsKt;
import app.search.SearchMenuHelper;

import com.evsanor.pressreader.android.NewspaperView;

public class GestureListener implements SearchMenuHelper.SearchListener {
    public final NewspaperView readerView;

    public GestureListener(final NewspaperView readerView) {
        this.readerView = readerView;
    }

    @Override
    public boolean onMenuItemActionExpand(final androidx.appcompat.widget.m_2 item) {
        if (this.readerView.searchArticleView != null) {
            // Posting defers the search to a later pass of the main loop instead of running it
            // inside the expand callback.
            AppUtilsKt.getMainHandler().post(new ActionRunnable(this, item));
        }
        // Returns false without posting anything when the search view is null.
        return this.readerView.searchArticleView != null;
    }
}
