/*
 * Maps a JSON response to the list of CID strings of its entries; the shared INSTANCE serves as a
 * stateless reactive mapping step.
 */
package app.catalog2;

import com.google.gson.JsonElement;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CidListMapper<T, R> implements Function {
    public static final CidListMapper INSTANCE = new CidListMapper<>();

    @Override
    public Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        Intrinsics.checkNotNullParameter(jsonElement, "result");
        // Any result that is not an array yields an empty list rather than an error.
        if (jsonElement.isJsonArray()) {
            Iterable<JsonElement> asJsonArray = jsonElement.getAsJsonArray();
            Intrinsics.checkNotNullExpressionValue(asJsonArray, "result.asJsonArray");
            List<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(asJsonArray, 10));
            for (JsonElement item : asJsonArray) {
                Intrinsics.checkNotNullExpressionValue(item, "it");
                // Example: [{"CID":"a1"},{"CID":"b2"}] gives ["a1","b2"]; an entry that is not an
                // object or has no CID makes the call throw.
                JsonElement cid = item.getAsJsonObject().get("CID");
                Intrinsics.checkNotNullExpressionValue(cid, "it.asJsonObject.get(\"CID\")");
                arrayList.add(cid.getAsString());
            }
            return arrayList;
        }
        return EmptyList.INSTANCE;
    }
}
