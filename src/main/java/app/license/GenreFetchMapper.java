/*
 * For one genre, builds the request for its child genres and passes the result through
 * GenreListMapper, so the caller receives the parent followed by its children.
 */
package app.license;

import books.BookGenre;
import app.catalog2.BookServiceClient;
import app.catalog2.CatalogApi;
import app.catalog2.JsonListMapper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.Objects;

import jk.v_2;

import u5.d1_2;

public final class GenreFetchMapper<T, R> implements io.reactivex.functions.Function {
    public final CatalogApi api;
    public final Service service;

    public GenreFetchMapper(CatalogApi catalogApi, Service service) {
        this.api = catalogApi;
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        BookGenre parent = (BookGenre) obj;
        d1_2.n(parent, "genre");
        CatalogApi catalogApi = api;
        Service service = this.service;
        Integer num = parent.id;
        Objects.requireNonNull(catalogApi);
        d1_2.n(service, "service");

        v_2 observable;
        // A genre with a null id makes no request, and kl.s_2.a is used in place of a response.
        // Otherwise id 7 gives the path v1/genres/7/genres on the book-services base URL, and
        // JsonListMapper converts the reply.
        if (num == null) {
            kl.s_2 emptyList = kl.s_2.a;
            observable = new wk.n_2<>(emptyList);
        } else {
            BookServiceClient serviceClient = BookServiceClient.INSTANCE;
            String key = BookServiceClient.bookServicesUrl();
            String path = "v1/genres/" + num + "/genres";

            RestRequest serviceUrl = new RestRequest(key, service, path);
            observable = serviceUrl.get().p(JsonListMapper.INSTANCE);

        }

        return observable.n(new GenreListMapper(parent));
    }
}
