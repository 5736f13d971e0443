/*
 * Builds a deep-link URI from the JSON answer of the catalog navigation-path request. A
 * Publication item ends the search and yields the order path with its cid. Any other item adds one
 * query parameter chosen by its root name: country or region, language, type or category. The
 * builder comes from DeepLinkResolver and already holds the incoming query parameters and the
 * publications path. When the answer is not an array, that builder is returned unchanged.
 */
package app.deeplink;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogItemUriMapper<T, R> implements Function {

    public final Uri.Builder builder;

    public CatalogItemUriMapper(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        if (jsonElement.isJsonArray()) {
            JsonArray json = jsonElement.getAsJsonArray();
            for (JsonElement item : json) {
                Intrinsics.checkNotNullExpressionValue(item, "item");
                // getAsJsonObject throws IllegalStateException if an item is not a JSON object,
                // and the exception leaves this method.
                JsonObject itemObj = item.getAsJsonObject();

                JsonElement itemTypeName = itemObj.get("itemType");
                // The null check throws if itemType is absent, so every item must carry it.
                Intrinsics.checkNotNullExpressionValue(itemTypeName, "itemObj[\"itemType\"]");
                if (Intrinsics.areEqual("Publication", itemTypeName.getAsString())) {
                    // Setting order replaces publications. Parameters from earlier items stay: for
                    // items Countries with iso ca and then Publication with cid x, the result is
                    // order with country=ca and cid=x.
                    this.builder.path("order");
                    builder.appendQueryParameter("cid", itemObj.getAsJsonObject("item").get("cid").getAsString());
                    return this.builder.build();
                } else {
                    JsonElement rootName = itemObj.getAsJsonObject("root").get("name");
                    Intrinsics.checkNotNullExpressionValue(rootName, "itemObj.getAsJsonObject(\"root\")[\"name\"]");
                    // A JSON null root name gives null and the item is skipped; a missing name
                    // fails the null check above instead.
                    String rootNameValue = rootName.isJsonNull() ? null : rootName.getAsString();
                    if (rootNameValue == null) {
                        continue;
                    }
                    switch (rootNameValue) {
                        // A null iso marks a region, added under its item name; otherwise the iso
                        // code becomes the country.
                        case "Countries": {
                            JsonElement iso = itemObj.getAsJsonObject("item").get("iso");
                            Intrinsics.checkNotNullExpressionValue(iso, "iso");
                            if (iso.isJsonNull()) {
                                builder.appendQueryParameter("region", itemObj.getAsJsonObject("item").get("name").getAsString());
                            } else {
                                builder.appendQueryParameter("country", iso.getAsString());
                            }
                            break;
                        }
                        case "Languages": {
                            JsonElement iso = itemObj.getAsJsonObject("item").get("iso");
                            Intrinsics.checkNotNullExpressionValue(iso, "itemObj.getAsJsonObject(\"item\")[\"iso\"]");
                            // Each Languages item appends, so two such items give two language
                            // parameters.
                            builder.appendQueryParameter("language", iso.getAsString());
                            break;
                        }
                        case "PublicationTypes": {
                            JsonElement itemName = itemObj.getAsJsonObject("item").get("name");
                            Intrinsics.checkNotNullExpressionValue(itemName, "itemObj.getAsJsonObject(\"item\")[\"name\"]");
                            // Any type name other than Newspapers, including an unknown one, maps
                            // to Magazines.
                            if (Intrinsics.areEqual("Newspapers", itemName.getAsString())) {
                                builder.appendQueryParameter("type", "Newspapers");
                            } else {
                                builder.appendQueryParameter("type", "Magazines");
                            }
                            break;
                        }
                        case "BaseContentCatalog": {
                            JsonElement itemName = itemObj.getAsJsonObject("item").get("name");
                            Intrinsics.checkNotNullExpressionValue(itemName, "itemObj.getAsJsonObject(\"item\")[\"name\"]");
                            // The item name passes through unchanged, so an item named Business
                            // adds category=Business.
                            builder.appendQueryParameter("category", itemName.getAsString());
                            break;
                        }
                        // Other root names add nothing, so the item is ignored.
                        default:
                            break;
                    }
                }
            }
        }
        return builder.build();
    }
}
