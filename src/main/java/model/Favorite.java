/*
 * Builds a saved article from a JSON object, looking each field up under two alternative keys,
 * each tried in camelCase and then PascalCase. A missing or unparsable date becomes the current
 * time. Collection entries may be plain strings or objects that carry a name or title.
 * formatCollections merges the collection names of many favorites into one display string.
 */
package model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A saved (bookmarked) article: its id, when it was saved and the collections it was saved into.
 * Read from the JSON the page set sends, whose keys come in camelCase or PascalCase.
 */
public class Favorite {
    public final String articleId;
    public final Date date;
    public final List<String> collections = new ArrayList<>();

    public Favorite(JsonObject json) {
        JsonElement id = value(json, "articleId", "id");
        // articleId stays null when neither key is present.
        this.articleId = id != null ? id.getAsString() : null;
        JsonElement saved = value(json, "date", "created");
        this.date = saved != null ? parseDate(saved.getAsString()) : new Date();
        JsonElement names = value(json, "collections", "collectionNames");
        if (names != null && names.isJsonArray()) {
            JsonArray array = names.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement item = array.get(i);
                if (item.isJsonObject()) {
                    // An object entry is reduced to its name, or to its title when it has no name;
                    // with neither it becomes null and is skipped below.
                    item = value(item.getAsJsonObject(), "name", "title");
                }
                if (item != null && !item.isJsonNull()) {
                    this.collections.add(item.getAsString());
                }
            }
        }
    }

    public Date getDate() {
        return date;
    }

    /**
     * The names of every collection the favorites were saved into, each once, comma separated;
     * empty when there are none.
     */
    public static String formatCollections(Collection<? extends Favorite> favorites) {
        List<String> names = new ArrayList<>();
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                for (String name : favorite.collections) {
                    // Empty names are dropped, and a repeated name keeps its first place:
                    // collections {A, B} and {B, C} give "A, B, C".
                    if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        return TextUtils.join(", ", names);
    }

    private static JsonElement value(JsonObject json, String... keys) {
        for (String key : keys) {
            // "articleId" is also tried as "ArticleId". When the exact key is present but holds
            // JSON null, the PascalCase form is not tried and the search moves on to the next key.
            String pascal = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            JsonElement element = json.has(key) ? json.get(key) : json.get(pascal);
            if (element != null && !element.isJsonNull()) {
                return element;
            }
        }
        return null;
    }

    private static Date parseDate(String text) {
        // The first pattern that parses wins. The last pattern has no zone, so its time is read in
        // the device's default time zone.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                // A new format is made on every try, so no SimpleDateFormat instance is shared
                // between calls.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // A time that ends in 'Z' is in UTC.
                if (pattern.endsWith("'Z'")) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        // Text that no pattern accepts also gives the current time, so date is never null.
        return new Date();
    }
}
