/*
 * Turns a JSON feed response into an observable of feed items for a BookmarksFeed, updating the
 * feed's paging state along the way. It copies meta.lastToken into the feed so the next getData
 * call resumes from that token. An items value that is null or an empty array marks the feed as
 * ended and emits one list holding a single LoadingItem. A non-empty array goes to the feed's
 * parseItems. A response without an items key, or whose items is neither null nor an array,
 * becomes an error observable carrying an IOException.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import feed.items.LoadingItem;
import observables.ErrorObservable;
import observables.JustObservable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;

public final class ArticlesResponseMapper<T, R> implements Function {

	public final BookmarksFeed feed;

	public ArticlesResponseMapper(BookmarksFeed feed) {
		this.feed = feed;
	}

	@Override
	public final Object apply(Object obj) {
		JsonElement jsonElement = (JsonElement)obj;
		Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
		JsonObject json = jsonElement.getAsJsonObject();
		if (json.has("items")) {
			JsonElement meta = json.get("meta");
			Intrinsics.checkNotNullExpressionValue(meta, "asJsonObject[\"meta\"]");
			JsonObject meta1 = meta.getAsJsonObject();
			if (meta1.has("lastToken")) {
				JsonElement token = meta1.get("lastToken");
				Intrinsics.checkNotNullExpressionValue(token, "meta[\"lastToken\"]");
				// A JSON null token is skipped, so the feed keeps the token it already had.
				if (!token.isJsonNull()) {
					BookmarksFeed target = feed;
					token = meta1.get("lastToken");
					Intrinsics.checkNotNullExpressionValue(token, "meta[\"lastToken\"]");
					String value = token.getAsString();
					Intrinsics.checkNotNullExpressionValue(value, "meta[\"lastToken\"].asString");
					target.lastToken = value;
				}
			}

			JsonElement items = json.get("items");
			Intrinsics.checkNotNullExpressionValue(items, "items");
			if (items.isJsonNull()) {
				feed.reachedEnd = true;
				ArrayList list = new ArrayList<>();
				list.add(new LoadingItem());
				return new JustObservable<>(list);
			}

			if (items.isJsonArray()) {
				JsonArray jsonArray = items.getAsJsonArray();
				if (jsonArray.size() == 0) {
					feed.reachedEnd = true;
					ArrayList list = new ArrayList<>();
					list.add(new LoadingItem());
					return new JustObservable<>(list);
				}
				BaseFeed baseFeed = feed;
				// parseItems' result is converted with toObservable so this branch returns the
				// same kind of value as the others, which flatMapObservable needs.
				return baseFeed.parseItems(jsonArray, baseFeed.getParams()).toObservable();
			}
		}

		java.util.concurrent.Callable error = Functions.justCallable(new IOException("Something went wrong"));
		return new ErrorObservable<>(error);
	}
}
