/*
 * Reports whether a newspaper's page of collections contains one with id latest-news, as a Pair of
 * the newspaper's cid and the found flag.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import io.reactivex.functions.Function;
import paging.PagedResult;
import kotlin.Pair;

import java.util.Iterator;
import java.util.Objects;

public final class LatestNewsMapper<T, R> implements Function {
    public LatestNewsMapper(Newspaper catalog) {
        this.catalog = catalog;
    }

    @Override
    public Object apply(Object o) {
        Object obj;
        PagedResult list = (PagedResult) o;
        String str = this.catalog.cid;
        Iterator it = list.iterator();
        do {
            // obj is reset to null on each pass, so running out of items leaves it null and found
            // false; an empty result gives false.
            obj = null;
            if (!it.hasNext()) {
                break;
            }
            obj = it.next();
        } while (!Objects.equals(((Collection) obj).id, "latest-news"));
        boolean found = obj != null;
        Boolean valueOf = Boolean.valueOf(found);
        return new Pair<>(str, valueOf);
    }

    public final Newspaper catalog;
}
