/*
 * Maps a search Resource holding a PublicationsSearchResult to a Resource of onboarding items, one
 * NewspaperItem per newspaper in order. The view model uses it as the Transformations.map function
 * for its items. The output comes from the input Resource's map, given the new list or null.
 */
package app.catalog4;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.access.Resource;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.onboarding.OnboardingItem;

/**
 * INSTANCE holds no state and is shared.
 */
public final class SearchResultMapper<I, O> implements Function, androidx.arch.core.util.Function {
    public static final SearchResultMapper INSTANCE = new SearchResultMapper<>();

    @Override
    public final Object apply(Object value) {
        Resource publicationResource = (Resource) value;
        PublicationsSearchResult data = (PublicationsSearchResult) publicationResource.getData();
        Resource<List<Newspaper>> newspapers;
        Iterable iterable;
        // A null search result, a null newspapers resource or null newspaper data all lead to
        // map(null), not to an empty list.
        if (data != null && (newspapers = data.getNewspapers()) != null) {
            iterable = newspapers.getData();
        } else {
            iterable = null;
        }
        Resource mapped;
        if (iterable != null) {
            // initial capacity: the collection's size, or 10 for other iterables
            ArrayList list = new ArrayList<>(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
            for (Newspaper newspaper : (Iterable<Newspaper>) iterable) {
                list.add(new OnboardingItem.NewspaperItem(newspaper));
            }
            mapped = publicationResource.map(list);
        } else {
            mapped = publicationResource.map(null);
        }
        return mapped;
    }
}
