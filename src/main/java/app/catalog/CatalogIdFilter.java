/*
 * Callback handed to the catalog loader by NewspaperFilterSubscriber. It keeps only the newspapers
 * whose cid is in the selected id list and stores the outcome in the shared repository's
 * catalogResult. It then passes that stored value to the subscriber's downstream function.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.access.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CatalogIdFilter extends Lambda implements Function1 {

    public final NewspaperFilterSubscriber owner;
    public final List selectedIds;

    @Override
    public Object invoke(Object obj) {
        Resource it = (Resource) obj;

        Iterable newspapers = (List) it.getData();
        ArrayList list;
        if (newspapers != null) {
            list = new ArrayList<>();
            for (Object item : newspapers) {
                Newspaper newspaper = (Newspaper) item;
                // List.contains scans linearly, so the cost grows with the number of newspapers
                // times the number of selected ids.
                if (selectedIds.contains(newspaper.cid)) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }

        // Null data from the loader becomes a Failure with an empty message; any list, even an
        // empty one, becomes a Success.
        owner.repository.setCatalogResult(list != null ? new Resource.Success(list, false, 2)
                : new Resource.Failure("", false, null, false, 12));
        owner.downstream.invoke(owner.repository.catalogResult);
        return Unit.INSTANCE;
    }

    public CatalogIdFilter(NewspaperFilterSubscriber owner,
                           List selectedIds) {
        super(1);
        this.owner = owner;
        this.selectedIds = selectedIds;
    }

}
