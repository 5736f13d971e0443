/*
 * Turns the collections response into a PagedResult; the element must be a JSON array, as
 * getAsJsonArray throws IllegalStateException otherwise.
 */
package app.collection;

import com.google.gson.JsonElement;

import paging.PagedResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionListMapper<T, R> implements Function {
    public static final CollectionListMapper instance = new CollectionListMapper<>();

    @Override
    public Object apply(Object o) {
        JsonElement it = (JsonElement) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return PagedResult.fromJson(it.getAsJsonArray(), true);
    }
}
