/*
 * Turns the list it receives after ReachabilityFallback into a sorted catalog load. A non-empty
 * list goes into a new NewspaperFilter whose sort comes from the publications configuration and
 * whose only service is the one held by CatalogEmptyMapper. That filter is passed to the
 * repository reached through CatalogEmptyMapper's parent, and FilteredCatalogMapper sorts what
 * comes back. An empty list short-circuits to an empty result.
 */
package app.repository;

import stores.CatalogRepository;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.Type;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CategoryFilterMapper<T, R> implements io.reactivex.functions.Function {
    public final CatalogEmptyMapper parent;

    public CategoryFilterMapper(CatalogEmptyMapper catalogEmptyMapper) {
        this.parent = catalogEmptyMapper;
    }

    @Override
    public Object apply(Object obj) {
        List it = (List) obj;
        if (!it.isEmpty()) {
            NewspaperFilter.FilterMode filterMode = NewspaperFilter.FilterMode.All;
            // sort order comes from the first categories section, falling back to rating
            Iterator<Section> iterator = PubHubConfiguration.Companion.getPubHubConfiguration().getItems().iterator();
            // Holds the first configuration section whose type is Categories, or null when the
            // loop runs out without a match.
            Object found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                if (CollectionsKt.listOf(Type.Categories).contains(((Section) found).getType())) {
                    break;
                }
            }
            Section section = (Section) found;
            Sort sort;
            NewspaperFilter.SortType sortType;
            // Rate is used in three cases: there is no Categories section, the section has no
            // sort, or its sort converts to null. Example: a Categories section whose sort is null
            // gives SortType.Rate.
            if (section == null || (sort = section.getSort()) == null
                    || (sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                sortType = NewspaperFilter.SortType.Rate;
            }
            List singletonList = Collections.singletonList(this.parent.service);
            NewspaperFilter newspaperFilter = new NewspaperFilter(filterMode, "", sortType, null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, it, null, singletonList, null, null, null, 1979711480);
            return ((CatalogRepository) this.parent.parent.serviceLazy$delegate.getValue()).loadCatalog(newspaperFilter).p(new FilteredCatalogMapper(newspaperFilter));
        }
        // An empty input list never reaches the repository; the result wraps a fresh empty list
        // instead.
        List empty = CollectionsKt.emptyList();
        return new wk.n_2<>(empty);
    }
}
