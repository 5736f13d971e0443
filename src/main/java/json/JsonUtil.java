/*
 * Reads typed values out of Gson trees and builds small arrays from collections. getElement walks
 * the dotted path and every reader goes through it: primitive narrows the result to a JSON
 * primitive, and the string, number and boolean readers convert from there. The many alias methods
 * only forward to one of these core readers. The multi-key readers try their keys in order and
 * stop at the first that qualifies. prepare can strip JSON nulls from a tree beforehand, and
 * validate rejects a missing root; the class holds no state.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe readers for Gson trees. A key may be a dotted path ("comments.count"); an empty key
 * names the element itself. A missing member, a JSON null or a value of the wrong kind gives the
 * default.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** The element at the dotted path, or null when any step is missing or a JSON null. */
    public static JsonElement getElement(JsonElement root, String path) {
        // A missing or JSON-null root gives null before the path is looked at, even when the path
        // is empty.
        if (root == null || root.isJsonNull()) {
            return null;
        }
        if (path == null || path.isEmpty()) {
            return root;
        }
        JsonElement current = root;
        // The path is split on each literal dot, so "comments.count" reads member "comments" and
        // then its member "count"; a member whose own name contains a dot cannot be reached.
        for (String part : path.split("\\.")) {
            // Only objects can be stepped into, so a path through an array such as "items.0" gives
            // null; there is no index syntax.
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(part);
            if (current == null || current.isJsonNull()) {
                return null;
            }
        }
        return current;
    }

    public static JsonElement getJsonElement(JsonElement root, String path) {
        return getElement(root, path);
    }

    /** The first of the keys that holds a value. */
    public static JsonElement findElement(JsonElement root, String... keys) {
        for (String key : keys) {
            JsonElement element = getElement(root, key);
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    private static JsonPrimitive primitive(JsonElement root, String path) {
        JsonElement element = getElement(root, path);
        // Objects and arrays count as the wrong kind here, so the string, number and boolean
        // readers give their default for them.
        return element != null && element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
    }

    // strings

    public static String getString(JsonElement root, String path) {
        return getString(root, path, null);
    }

    public static String getString(JsonElement root, String path, String defaultValue) {
        JsonPrimitive value = primitive(root, path);
        // A number or boolean primitive is returned as its text, so {"n":5} read at "n" gives "5".
        return value != null ? value.getAsString() : defaultValue;
    }

    /** The string of the first of the two keys that holds one. */
    public static String getString(JsonElement root, String defaultValue, String key, String otherKey) {
        return getFirstString(root, defaultValue, key, otherKey);
    }

    /** The string of the first key that holds one. */
    public static String getFirstString(JsonElement root, String defaultValue, String... keys) {
        for (String key : keys) {
            // The first key holding any primitive wins, even an empty string; later keys are then
            // not looked at.
            JsonPrimitive value = primitive(root, key);
            if (value != null) {
                return value.getAsString();
            }
        }
        return defaultValue;
    }

    public static String getFromKeys(JsonElement root, String defaultValue, String... keys) {
        return getFirstString(root, defaultValue, keys);
    }

    public static String optString(JsonElement root, String path) {
        return getString(root, path, null);
    }

    public static String optString(JsonElement root, String path, String defaultValue) {
        return getString(root, path, defaultValue);
    }

    public static String optString(JsonElement root, String defaultValue, String key, String otherKey) {
        return getFirstString(root, defaultValue, key, otherKey);
    }

    public static String getStringAtPath(JsonElement root, String path, String defaultValue) {
        return getString(root, path, defaultValue);
    }

    public static String getStringValue(JsonElement root, String path) {
        return getString(root, path, null);
    }

    // numbers

    public static Number getNumber(JsonElement root, String path) {
        JsonPrimitive value = primitive(root, path);
        if (value == null) {
            return null;
        }
        try {
            // A string primitive is parsed as a Double, so "12" gives 12.0. Text that does not
            // parse, including "true", ends in NumberFormatException and null.
            return value.isNumber() ? value.getAsNumber() : Double.valueOf(value.getAsString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int getInt(JsonElement root, String path) {
        return getInt(root, path, 0);
    }

    public static int getInt(JsonElement root, String path, int defaultValue) {
        Number value = getNumber(root, path);
        // intValue drops any fraction, so 3.9 reads as 3.
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * The first key whose value is other than skipValue; defaultValue when none.
     */
    public static int getInt(JsonElement root, int defaultValue, int skipValue, String... keys) {
        for (String key : keys) {
            // skipValue also serves as the per-key default, so a missing key and a key holding
            // skipValue are both passed over. With a=0, b=7 and skipValue 0, keys "a","b" give 7.
            // A value equal to skipValue can never be returned.
            int value = getInt(root, key, skipValue);
            if (value != skipValue) {
                return value;
            }
        }
        return defaultValue;
    }

    public static int getFirstInt(JsonElement root, int defaultValue, int skipValue, String... keys) {
        return getInt(root, defaultValue, skipValue, keys);
    }

    public static int getIntFromKeys(JsonElement root, int defaultValue, int skipValue, String... keys) {
        return getInt(root, defaultValue, skipValue, keys);
    }

    public static int getIntValue(JsonElement root, String path) {
        return getInt(root, path, 0);
    }

    public static long getLong(JsonElement root, String path) {
        return getLong(root, path, 0L);
    }

    public static long getLong(JsonElement root, String path, long defaultValue) {
        Number value = getNumber(root, path);
        // Follows the same path as getInt but keeps the full long range of integral values.
        return value != null ? value.longValue() : defaultValue;
    }

    // booleans

    public static boolean getBoolean(JsonElement root, String path) {
        return getBoolean(root, path, false);
    }

    public static boolean getBoolean(JsonElement root, String path, boolean defaultValue) {
        JsonPrimitive value = primitive(root, path);
        if (value == null) {
            return defaultValue;
        }
        // A number counts as true when nonzero after getAsInt drops its fraction, so 0.5 reads as
        // false.
        if (value.isNumber()) {
            return value.getAsInt() != 0;
        }
        // A string primitive goes through Boolean.parseBoolean: "TRUE" gives true, and any other
        // text gives false rather than the default.
        return value.getAsBoolean();
    }

    public static boolean getBooleanAtPath(JsonElement root, String path) {
        return getBoolean(root, path);
    }

    // objects and arrays

    /** The object under the first key that holds one. */
    public static JsonObject getObject(JsonElement root, String... keys) {
        for (String key : keys) {
            JsonElement element = getElement(root, key);
            // A key that holds something other than an object is skipped and the next key is
            // tried.
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject getFirstObject(JsonElement root, String... keys) {
        return getObject(root, keys);
    }

    public static JsonObject getJsonObject(JsonElement root, String... keys) {
        return getObject(root, keys);
    }

    public static JsonArray getArray(JsonElement root, String path) {
        JsonElement element = getElement(root, path);
        // A member holding an object or a primitive gives null here, not an empty array.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static JsonArray getJsonArray(JsonElement root, String path) {
        return getArray(root, path);
    }

    public static JsonArray toJsonArray(Collection<? extends Number> values) {
        JsonArray array = new JsonArray();
        for (Number value : values) {
            // Each number is added as a JSON number primitive, in the collection's iteration
            // order.
            array.add(value);
        }
        return array;
    }

    /** Each object as Gson writes it. */
    public static JsonArray toJsonElements(Collection<?> values) {
        Gson gson = new Gson();
        JsonArray array = new JsonArray();
        for (Object value : values) {
            // A fresh Gson with default settings serializes each value; a null value becomes a
            // JSON null element.
            array.add(gson.toJsonTree(value));
        }
        return array;
    }

    // whole trees

    /** Throws when the object is missing or a JSON null. */
    public static void validate(JsonElement root) {
        if (root == null || root.isJsonNull()) {
            throw new IllegalArgumentException("JSON object expected");
        }
    }

    /** Drops the JSON nulls from the tree, so readers see missing members only. */
    public static void prepare(JsonElement root) {
        if (root == null) {
            return;
        }
        if (root.isJsonObject()) {
            // The null keys are collected during the loop and removed only afterwards, because
            // removing members while iterating entrySet would throw
            // ConcurrentModificationException.
            List<String> nulls = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                if (entry.getValue() == null || entry.getValue() == JsonNull.INSTANCE || entry.getValue().isJsonNull()) {
                    nulls.add(entry.getKey());
                } else {
                    // Kept members are cleaned recursively, so JSON nulls nested at any depth
                    // inside objects are dropped too.
                    prepare(entry.getValue());
                }
            }
            for (String key : nulls) {
                root.getAsJsonObject().remove(key);
            }
        } else if (root.isJsonArray()) {
            // Array elements are recursed into but never removed, so [1,null] keeps its null; only
            // object members are dropped.
            for (JsonElement element : root.getAsJsonArray()) {
                prepare(element);
            }
        }
    }
}
