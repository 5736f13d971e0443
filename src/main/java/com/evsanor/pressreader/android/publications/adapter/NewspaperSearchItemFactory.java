/*
 * Paged publication list for a search query that turns each Newspaper into a NewspaperSearchItem.
 * Cells get the query, the cover size from size and this.filter, while the URL, coverSize and
 * sourceFilter go to UrlPagedList.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import publications.cells.CoverCell;

import io.reactivex.disposables.CompositeDisposable;

import app.publications2.UrlPagedList;

import kotlin.jvm.internal.Intrinsics;

public final class NewspaperSearchItemFactory extends UrlPagedList {
    public final NewspaperFilter.FilterMode filter;
    public final String query;
    public final Point size;

    public NewspaperSearchItemFactory(com.evsanor.pressreader.android.publications.view.PublicationsSectionView outer, String query, Point size, NewspaperFilter.FilterMode filter, String url, Point coverSize, boolean adjustSize, CompositeDisposable disposables, NewspaperFilter.FilterMode sourceFilter) {
        super(url, coverSize, adjustSize, disposables, sourceFilter);
        this.query = query;
        this.size = size;
        this.filter = filter;
    }

    @Override
    public CoverCell createItem(Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // newspaper is passed both as the Newspaper and as its PublicationMetadata. Cover
        // dimensions come from size rather than the coverSize given to the superclass, and
        // openIndef is always false.
        return new NewspaperSearchItem(this, newspaper, newspaper, this.disposables, this.query, this.size.x, this.size.y, this.adjustSize, false, this.saveOnComplete, this.filter);
    }

    @Override
    public String getQuery() {
        return query;
    }
}
