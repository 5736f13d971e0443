/*
 * Subclasses BookPagingSource and overrides c, d and e so that each only null-checks params: no
 * request is made, no callback runs and progress is never posted.
 */
package books;

import app.access.Resource;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

// Used when browsing without a query; it loads no pages
public final class BookBrowsePagingSource extends BookPagingSource {

    /**
     * The superclass constructor still runs its checks, so query, subscription, application and
     * progress must be non-null here too.
     */
    public BookBrowsePagingSource(String query, Integer genreId, CompositeDisposable subscription, Application application, MutableLiveData<Resource<Void>> progress) {
        super(query, genreId, subscription, application, progress);
    }

    @Override
    public void c(final h1.q_2.d_2<Integer> params, final h1.q_2.a_2<Integer, Book> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public void d(final h1.q_2.d_2<Integer> params, final h1.q_2.a_2<Integer, Book> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public void e(final h1.q_2.c_2<Integer> params, final h1.q_2.b_2<Integer, Book> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
    }
}
