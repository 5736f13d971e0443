/*
 * Supplies the paging source for one search: a() creates it on the first call and returns that
 * same cached instance afterwards. Because a() is synchronized, concurrent first calls still
 * create only one source.
 */
package books;

import app.access.Resource;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class BookPagingSourceFactory extends h1.b_2.b_3<Integer, Book> {

    public final String query;
    public final Integer genreId;
    public final CompositeDisposable subscription;
    public final Application application;
    public final MutableLiveData<Resource<Void>> progress;
    public final boolean browseMode;
    /**
     * In this class only a() assigns it, and only while it is null.
     */
    public BookPagingSource pagingSource;

    public BookPagingSourceFactory(String query, Integer genreId, CompositeDisposable subscription, Application application, MutableLiveData<Resource<Void>> progress, boolean browseMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscription, "subscription");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progress, "progress");
        this.query = query;
        this.genreId = genreId;
        this.subscription = subscription;
        this.application = application;
        this.progress = progress;
        this.browseMode = browseMode;
    }

    @Override
    public synchronized h1.b_2<Integer, Book> a() {
        if (pagingSource == null) {
            // browseMode with an empty query picks BookBrowsePagingSource; a non-empty query, or
            // browseMode false, picks BookPagingSource. query is not null-checked here, and both
            // this length() call and the sources' constructors throw on null.
            pagingSource = (!browseMode || query.length() != 0)
                    ? new BookPagingSource(query, genreId, subscription, application, progress)
                    : new BookBrowsePagingSource(query, genreId, subscription, application, progress);
        }
        Intrinsics.checkNotNull(pagingSource);
        return pagingSource;
    }
}
