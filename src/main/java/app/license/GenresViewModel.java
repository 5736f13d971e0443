/*
 * Backs a genre browsing screen with two feeds. Text given to setQuery passes through a stream
 * built in the constructor, which has a 300 ms time argument, and reaches QueryConsumer, which
 * sets query. Each query value then builds a fresh paged list of books through switchMap.
 * loadRootGenres requests the root genres, fetches each one's children with GenreFetchMapper,
 * pairs them through GenreListMapper and hands the result to GenreListConsumer, which sets
 * genreItems. Every subscription lives in disposables and ends in onCleared.
 */
package app.license;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.access.Resource;
import books.Book;
import books.BookGenre;
import books.BookPagingSourceFactory;
import app.catalog2.BookServiceClient;
import app.catalog2.CatalogApi;
import app.catalog2.JsonArrayMapper;
import app.di.AppContainer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import h1.b0_2;
import h1.t_2;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import jk.p_2;

import ko.f0_2;
import ko.q0_2;
import ko.r0_2;

import sk.v_2;

import u5.d1_2;

public final class GenresViewModel extends androidx.lifecycle.AndroidViewModel implements GenresContract {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final MutableLiveData<Resource<Void>> refreshState = new MutableLiveData<>();
    public MutableLiveData<GenresContract> navigator = new MutableLiveData<>();
    /**
     * Current search text. Each value, including the "" posted by loadRootGenres, replaces the
     * list behind pagedGenres through switchMap.
     */
    public final MutableLiveData<String> query = new MutableLiveData<>();
    /**
     * Written with setValue by GenreListConsumer, so it must only change on the main thread.
     */
    public final MutableLiveData<List<kotlin.Pair<BookGenre, Boolean>>> genreItems = new MutableLiveData<>();
    public final LiveData<t_2<Book>> pagedGenres;
    public final t_2.b_2 pagedConfig;
    /**
     * Entry point for setQuery. Values reach query only through the subscription made in the
     * constructor, never directly.
     */
    public final el.b_2<String> queryDebouncer;

    public GenresViewModel(Application application, final Integer genreId, final boolean browseMode) {
        super(application);
        d1_2.n(application, "application");
        // Runs once for each query value. A null value becomes "", and a new
        // BookPagingSourceFactory receives the text, genreId, browseMode, the shared disposables
        // and refreshState.
        androidx.arch.core.util.Function function = new androidx.arch.core.util.Function() {
            @Override
            public Object apply(Object obj) {
                String string = (String) obj;
                if (string == null) {
                   string = "";
                }
                String searchValue = string;

                GenresViewModel mViewModel = GenresViewModel.this;
                MutableLiveData<Resource<Void>> genreState = mViewModel.refreshState;
                BookPagingSourceFactory sourceFactory = new BookPagingSourceFactory(searchValue, genreId, mViewModel.disposables, application, genreState, browseMode);
                // pagedConfig is read when this function runs, not when it is created. It is
                // assigned only after the switchMap call below, so it must be set before query
                // gets its first value.
                t_2.b_2 pagedConfig = GenresViewModel.this.pagedConfig;
                d1_2.n(sourceFactory, "dataSourceFactory");
                d1_2.n(pagedConfig, "config");

                r0_2 delivery = r0_2.a;

                // The IO executor backs backgroundDispatcher, which goes both to the source
                // provider and to the returned object; the main executor backs notifyDispatcher.
                Executor fetchExecutor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();
                f0_2 fetchDispatcher = (f0_2) (!(fetchExecutor instanceof f0_2) ? null : fetchExecutor);
                q0_2 backgroundDispatcher = new q0_2(fetchExecutor);
                d1_2.n(backgroundDispatcher, "fetchDispatcher");
                h1.c_2 sourceProvider = new h1.c_2(sourceFactory, backgroundDispatcher);
                b0_2 pagingSource = new b0_2<>(backgroundDispatcher, sourceProvider);
                h1.m_2.a(null);

                Executor mainExecutor = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
                f0_2 mainDispatcher = (f0_2) (mainExecutor instanceof f0_2 ? mainExecutor : null);
                q0_2 notifyDispatcher = new q0_2(mainExecutor);

                return new h1.l_2<>(delivery, null, pagedConfig, pagingSource, notifyDispatcher, backgroundDispatcher);
            }
        };

        // switchMap keeps only the list built for the latest query; the list from an earlier query
        // stops feeding pagedGenres.
        LiveData<t_2<Book>> mediator = Transformations.switchMap(query, function);

        pagedGenres = mediator;
        pagedConfig = new t_2.b_2(20, 10, true, 20, Integer.MAX_VALUE);
        queryDebouncer = new el.b_2<>();

        // Debounces query input before publishing it to the query live data
        disposables.add(new v_2<>(queryDebouncer).e(300L, TimeUnit.MILLISECONDS)
                .q(fl.a_2.b)
                .i(kk.a_2.a())
                .l(new QueryConsumer<>(this))
        );
    }

    @Override
    public LiveData<List<kotlin.Pair<BookGenre, Boolean>>> genreItems() {
        return genreItems;
    }

    @Override
    public void setQuery(String str) {
        // Text pushed here changes query only after passing the constructor's stream and
        // QueryConsumer.
        queryDebouncer.r(str);
    }

    @Override
    public LiveData<Resource<Void>> refreshState() {
        return refreshState;
    }

    @Override
    public MutableLiveData<GenresContract> navigator() {
        return navigator;
    }

    @Override
    public void onCleared() {
        // clear disposes every subscription in disposables, including the query stream and each
        // loadRootGenres chain, and leaves the container usable.
        disposables.clear();
    }

    /**
     * Posts "" to query first, so the paged list reloads for the empty search even when no service
     * is active. The genre request is made only when the session has an active service. postValue
     * lets this be called from any thread.
     */
    public void loadRootGenres() {
        query.postValue("");
        AppContainer serviceLocator = AppContainer.getInstance();
        d1_2.m(serviceLocator, "ServiceLocator.getInstance()");
        Service service = serviceLocator.getSessionStore().getActiveService();
        if (service != null) {
            CatalogApi myAssetsApi = new CatalogApi();
            io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
            d1_2.n(service, "service");

            BookServiceClient serviceClient = BookServiceClient.INSTANCE;
            // Roots come from v1/genres/roots on the book-services base URL; children use
            // v1/genres/<id>/genres in GenreFetchMapper.
            String syncApi = BookServiceClient.bookServicesUrl();
            String syncPath = "v1/genres/roots";

            RestRequest serviceUrl = new RestRequest(syncApi, service, syncPath);
            p_2 p = serviceUrl.get()
                    .p(JsonArrayMapper.INSTANCE)
                    .n(ListWrapMapper.INSTANCE)
                    .g(RootGenresMapper.INSTANCE);

            GenreFetchMapper genreFetchMapper = new GenreFetchMapper<>(myAssetsApi, service);
            int prefetch = jk.i_2.a_5;
            // GenreFetchMapper runs with maxConcurrency Integer.MAX_VALUE, so the number of child
            // requests is not limited. ErrorMode.IMMEDIATE ends the chain at the first error.
            ok.b_2.a(Integer.MAX_VALUE, "maxConcurrency");
            ok.b_2.a(prefetch, "prefetch");
            io.reactivex.internal.util.ErrorMode errorMode = io.reactivex.internal.util.ErrorMode.IMMEDIATE;

            // Each emitted list replaces genreItems through GenreListConsumer. A later call adds
            // another subscription without disposing the earlier ones.
            compositeDisposable.add(new vk.c_2<>(p, genreFetchMapper, errorMode, Integer.MAX_VALUE, prefetch)
                    .p(fl.a_2.c)
                    .l(kk.a_2.a())
                    .n(
                    new GenreListConsumer<>(this),
                    ok.a_2.e,
                    ok.a_2.c,
                    ok.a_2.d
            ));
        }
    }

    @Override
    public LiveData<t_2<Book>> pagedGenres() {
        return pagedGenres;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable disposables() {
        return disposables;
    }
    /** Loads the root genres again. */
    public void reload() {
        // Each call posts "" to query again and starts a new request chain.
        loadRootGenres();
    }
}
