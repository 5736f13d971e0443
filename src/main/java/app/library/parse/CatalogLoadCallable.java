/*
 * Callable that loads an issue's article index on demand, keeps it on the DownloadedIssue and
 * returns it.
 */
package app.library.parse;

import app.article.Issue2;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.concurrent.Callable;

public final class CatalogLoadCallable
implements Callable {
    public final DownloadedIssue catalog;
    public final boolean forceReload;

    @Override
    public final Object call() {
        MyLibraryItem catalog = this.catalog;
        // The index is reloaded only when none is cached or forceReload is set. pageCount is
        // recomputed at the same time and falls back to 0 when loading yields null.
        if (catalog.articleIndex == null || this.forceReload) {
            catalog.articleIndex = Issue2.load(catalog);
            catalog = this.catalog;
            catalog.pageCount = catalog.articleIndex != null ? catalog.articleIndex.getPages().size() : 0;
        }
        return this.catalog.articleIndex;
    }

    public CatalogLoadCallable(DownloadedIssue catalog, boolean forceReload) {
        this.catalog = catalog;
        this.forceReload = forceReload;
    }
}
