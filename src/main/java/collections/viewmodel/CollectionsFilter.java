/*
 * Maps a JSON array of collection objects to a list of Collection, keeping only those the rule in
 * the apply comment allows, for the profile path of CollectionsViewModel.fetchCollections.
 */
package collections.viewmodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class CollectionsFilter<T, R> implements Function {

    public final CollectionsViewModel viewModel;

    public CollectionsFilter(CollectionsViewModel collectionsViewModel) {
        this.viewModel = collectionsViewModel;
    }

    // keeps collections of type 2 other than the home collection
    @Override
    public final Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        CharSequence charSequence;
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        // An empty configured home id falls back to latest-news, so some id is always excluded.
        if (viewModel.getSettings().homeCollectionId.length() > 0) {
            charSequence = viewModel.getSettings().homeCollectionId;
        } else {
            charSequence = "latest-news";
        }
        // The input must be a JSON array of objects; Gson throws on any other shape.
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        ArrayList arrayList = new ArrayList();
        int size = asJsonArray.size();
        for (int i = 0; i < size; i++) {
            JsonElement label = asJsonArray.get(i);
            Intrinsics.checkNotNullExpressionValue(label, "jsonLabels[i]");
            JsonObject asJsonObject = label.getAsJsonObject();
            Collection collection = new Collection(asJsonObject);
            boolean matches = true;
            // For example, entries of type 2 with id a, type 2 with the home id, and type 1 yield
            // only the first.
            if (!(collection.type == 2 && !Intrinsics.areEqual(collection.id, (String) charSequence))) {
                matches = false;
            }
            if (matches) {
                arrayList.add(collection);
            }
        }
        return arrayList;
    }
}
