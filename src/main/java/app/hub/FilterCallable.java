/*
 * Builds a PublicationData from a newspaper list and filter inside call(), so it can run on
 * whatever thread executes the Callable. It reads the mode, page slug and sort mode from the view
 * model without changing them. It orders the list by the sort mode, wraps each newspaper as a hub
 * item, and stores the filter with the result.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.publication.PublicationData;
import app.device.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;


import stores.CatalogRepository;

import kotlin.jvm.internal.Intrinsics;

public final class FilterCallable<V> implements Callable {
    public final NewspaperFilter filter;
    public final List items;
    public final HubViewModel viewModel;

    @Override
    public Object call() {
        Iterable list;
        PublicationData publicationData = new PublicationData(false, null, null, null, null, null, 63);
        HubViewModel hubViewModel = this.viewModel;
        // isSingleTitle copies latestIssuesMode, and the page slug is stored in thumbnailUrl.
        publicationData.isSingleTitle = hubViewModel.latestIssuesMode;
        publicationData.thumbnailUrl = hubViewModel.pageSlug;
        List list2 = this.items;
        AppSettings.Sort sortMode = hubViewModel.sortMode;
        switch (sortMode) {
            // An empty list is passed through as is in this mode, since it has no first element
            // to keep.
            case Date:
                if (list2.isEmpty()) {
                    list = list2;
                    break;
                }
                // the first item keeps its place, the rest is sorted by date
                list = CollectionsKt.plus(CollectionsKt.listOf(CollectionsKt.first(list2)), CollectionsKt.sortedWith(CollectionsKt.drop(list2, 1), ComparisonsKt.then(new CatalogRepository.DateComparator(), new CatalogRepository.DefaultOrderComparator())));
                break;
            // Default uses only the default order. Any other mode sorts by the alternate
            // comparator first and breaks ties by default order.
            case Default:
                list = CollectionsKt.sortedWith(list2, new CatalogRepository.DefaultOrderComparator());
                break;
            default:
                list = CollectionsKt.sortedWith(list2, ComparisonsKt.then(new CatalogRepository.AlternateComparator(), new CatalogRepository.DefaultOrderComparator()));
                break;
        }
        // Capacity is the list size, or 10 when the iterable is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // The second flag is the inverse of latestIssuesMode; the other three flags are fixed
            // for every item.
            arrayList.add(new HubItem.Newspaper((Newspaper) it.next(), !hubViewModel.latestIssuesMode, true, true, false));
        }
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        // The field setters reject null, so newspapers and filter are never left null on a
        // returned object.
        publicationData.newspapers = arrayList;
        NewspaperFilter newspaperFilter = this.filter;
        Intrinsics.checkNotNullParameter(newspaperFilter, "<set-?>");
        publicationData.filter = newspaperFilter;
        return publicationData;
    }

    public FilterCallable(HubViewModel hubViewModel, List list, NewspaperFilter newspaperFilter) {
        this.viewModel = hubViewModel;
        this.items = list;
        this.filter = newspaperFilter;
    }
}
