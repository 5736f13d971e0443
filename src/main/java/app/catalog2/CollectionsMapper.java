/*
 * Converts the pair built by ProfileCollectionsZip into a PagedResult; the second element must be
 * a JSON array, and the first, the owner's profile id, is stamped onto the result.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import paging.PagedResult;
import kotlin.Pair;

public final class CollectionsMapper<T, R> implements Function {
    public static final CollectionsMapper INSTANCE = new CollectionsMapper<>();

    @Override
    public Object apply(Object it) {
        Pair pair = (Pair) it;
        Object second = pair.getSecond();
        PagedResult pagedResult = PagedResult.fromJsonArray(((JsonElement) second).getAsJsonArray(), true);
        pagedResult.profileId = (String) pair.getFirst();
        return pagedResult;
    }
}
