/*
 * Turns a newspaper into an Observable of Pair telling whether its collections include
 * latest-news, using CatalogApi2.fetchCollections and LatestNewsMapper.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import io.reactivex.functions.Function;
import paging.PagedResult;

public final class NewspaperCollectionsMapper<T, R> implements Function {
    public NewspaperCollectionsMapper(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        Newspaper newspaper = (Newspaper) o;
        Service service = this.service;
        String str = newspaper.cid;
        // A failed fetch is replaced by PagedResult(0, 0), so one newspaper's error yields a pair
        // instead of ending the stream.
        return CatalogApi2.fetchCollections(service, str).onErrorReturnItem(new PagedResult(0, 0)).toObservable().map(new LatestNewsMapper<>(newspaper));
    }

    public final Service service;
}
