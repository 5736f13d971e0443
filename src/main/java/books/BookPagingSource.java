/*
 * Loads pages of books from the v1/books endpoint for one fixed query and an optional genre. e
 * fetches from offset 0, posts Loading and then Success or a Failure message to progress, and
 * hands the items to its callback. c fetches from the offset in params and hands over the items
 * with their end offset, ignoring errors; d only checks its argument. Both loaders go through
 * fetchBooks, and each observer is added to the shared CompositeDisposable so that disposing it
 * cancels pending requests.
 */
package books;

import app.access.Resource;

import app.account3.ServiceLookup;

import android.app.Application;
import android.net.Uri;

import app.catalog2.BookServiceClient;
import app.catalog2.BookServiceOptions;
import app.catalog2.JsonResultMapper;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import h1.q_2;

import java.util.List;
import java.util.Objects;

import jk.Single;
import jk.SingleSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.logging.AppLog;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.jvm.internal.Intrinsics;

import wk.n_2;

public class BookPagingSource extends q_2<Integer, Book> {

    public final String query;
    public final Integer genreId;
    public final CompositeDisposable subscription;
    public final Application application;
    public final androidx.lifecycle.MutableLiveData<Resource<Void>> progress;

    /**
     * query, subscription, application and progress must be non-null, since checkNotNullParameter
     * throws otherwise; genreId may be null, in which case no genre filter is sent.
     */
    public BookPagingSource(String query, Integer genreId, CompositeDisposable subscription, Application application, androidx.lifecycle.MutableLiveData<Resource<Void>> progress) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.query = query;
        this.genreId = genreId;
        this.subscription = subscription;
        this.application = application;
        this.progress = progress;
    }

    @Override
    public void c(final q_2.d_2<Integer> params, final q_2.a_2<Integer, Book> callback) {
        Intrinsics.checkNotNullParameter(params, "params");

        CompositeDisposable subscription = this.subscription;
        Single<BookPagedResult> observable = fetchBooks(query, params.a, params.b);

        ConsumerSingleObserver<BookPagedResult> observer = new ConsumerSingleObserver<>(
                resp -> {
                    List<Book> items = resp.items;
                    q_2.a_2<Integer, Book> loadCallback = callback;
                    // A response without items is ignored, like other errors on later
                    // pages.
                    if (items == null) {
                        return;
                    }

                    // Example: offset 20 with 10 returned items passes 30 along with the list; an
                    // empty list passes the offset unchanged.
                    int offset = params.a;

                    loadCallback.a(items, offset + items.size());
                }, IgnoringConsumer.INSTANCE
        );
        observable.subscribe(observer);
        // The observer is added after subscribing; if subscription is already disposed,
        // CompositeDisposable.add disposes the observer at once and the result is dropped.
        subscription.add(observer);
    }

    @Override
    public void d(final q_2.d_2<Integer> params, final q_2.a_2<Integer, Book> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public void e(final q_2.c_2<Integer> params, final q_2.b_2<Integer, Book> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        CompositeDisposable subscription = this.subscription;
        // This load always starts at offset 0, with params.a used as the limit.
        SingleSource<BookPagedResult> observable = fetchBooks(query, 0, params.a);

        ConsumerSingleObserver<BookPagedResult> observer = new ConsumerSingleObserver<>(
                resp -> {
                    List<Book> items = resp.items;
                    // fetchBooks builds its no-service result with null items; that case is
                    // reported as an unexpected error and the callback is not called, while an
                    // empty non-null list still counts as success.
                    if (items == null) {
                        AppLog.error("Books", "Empty books list");
                        String message = application.getString(R.string.error_unexpected_error);
                        Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.…g.error_unexpected_error)");
                        progress.postValue(new Resource.Failure<>(message, false, null, false, 8));
                    } else {
                        // items.size() is passed as the last argument, so it counts only the items
                        // of this one response.
                        callback.a(items, null, items.size());
                        progress.postValue(new Resource.Success<>(null, false, 2));
                    }
                },
                error -> {
                    // Any error from the request is logged and reported with the
                    // error_contacting_server message, which keeps it apart from the missing-items
                    // case.
                    AppLog.logThrowable("Books", error);
                    String message = application.getString(R.string.error_contacting_server);
                    Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.….error_contacting_server)");
                    progress.postValue(new Resource.Failure<>(message, false, null, false, 8));
                }
        );
        Consumer<Disposable> onSubscribe = disposable -> progress.postValue(new Resource.Loading<>(null, false, 2));

        // Subscribes through a wrapper that reports loading once the subscription starts
        Objects.requireNonNull(observer, "observer is null");
        // A NullPointerException passes through unchanged; any other Throwable is printed and
        // rethrown as a NullPointerException carrying it as the cause.
        try {
            observable.subscribe(new wk.i_2.a_2<>(observer, onSubscribe));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        subscription.add(observer);
    }

    /**
     * Builds one request per call that always sends q, offset and limit, and genreId only when
     * set; for example, query "cats", offset 20, limit 10 and genreId 3 give q=cats, offset=20,
     * limit=10, genreId=3.
     */
    public final Single<BookPagedResult> fetchBooks(String query, int offset, int limit) {
        Service service = ServiceLookup.currentService("ServiceLocator.getInstance()");
        if (service != null) {
            // The limit parameter is read back from this client's options rather than taken from
            // the argument directly.
            BookServiceClient client = new BookServiceClient(new BookServiceOptions(limit));
            Integer genreId = this.genreId;
            Intrinsics.checkNotNullParameter(query, "query");

            ApiRequest request = new ApiRequest(BookServiceClient.bookServicesUrl(), service, "v1/books");
            request.uriBuilder.appendQueryParameter("q", query);

            String str = String.valueOf(offset);
            Uri.Builder builder = request.uriBuilder;
            if (str == null) str = "";
            builder.appendQueryParameter("offset", str);

            str = String.valueOf(client.options.limit);
            builder = request.uriBuilder;
            if (str == null) str = "";
            builder.appendQueryParameter("limit", str);

            if (genreId != null) {
                str = String.valueOf(genreId.intValue());
                builder = request.uriBuilder;
                if (str == null) str = "";
                builder.appendQueryParameter("genreId", str);
            }

            return request
                    .execute()
                    .p(JsonResultMapper.INSTANCE);
        } else {
            // When there is no current service, no request is made; the result is built from a
            // BookPagedResult with null items, which e reports as an error and c ignores.
            return new n_2<>(new BookPagedResult(null, null));
        }
    }

    private static final class IgnoringConsumer<T> implements Consumer<T> {
        public static final IgnoringConsumer<Throwable> INSTANCE = new IgnoringConsumer<>();

        // Errors while loading further pages are ignored
        @Override
        public void accept(T t) {
        }
    }
}
