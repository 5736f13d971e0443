/*
 * Receives a list of cids and produces the catalog for them. An empty list is answered at once
 * with an empty Success. A non-empty one marks catalogResult Loading and asks the repository's
 * loader for the matching newspapers, leaving the final report to CatalogIdFilter.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.access.Resource;
import app.catalog.filters.NewspaperFiltersKt;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class NewspaperFilterSubscriber<T> implements Consumer {

    public final CatalogRepository repository;
    public final Function1 downstream;
    public final Service service;

    @Override
    public void accept(Object obj) {

        List cIds = (List) obj;

        // A null list would throw here; an empty one skips the load entirely.
        if (cIds.isEmpty()) {

            repository.setCatalogResult((Resource) (new Resource.Success(CollectionsKt.emptyList(), false, 2)));
            downstream.invoke(repository.catalogResult);

        } else {

            // Loading is only stored, not sent downstream; the caller hears once, when
            // CatalogIdFilter reports.
            repository.setCatalogResult((Resource) (new Resource.Loading(null, false, 3)));
            NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
            filter.setService(service);
            filter.setCidList(cIds);
            repository.loader.getCatalog(filter, new CatalogIdFilter(this, cIds));
        }

    }

    public NewspaperFilterSubscriber(CatalogRepository repository,
                                     Function1 downstream,
                                     Service service) {

        this.repository = repository;
        this.downstream = downstream;
        this.service = service;
    }
}
