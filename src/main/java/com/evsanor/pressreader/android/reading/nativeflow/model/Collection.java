package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * A collection of articles: the built-in read-later list (type 1), a list the user made (type 2)
 * or one the server publishes. A collection made offline has no id yet, only its offlineId.
 */
public class Collection implements Parcelable {
    public static final int TYPE_READ_LATER = 1;
    public static final int TYPE_USER = 2;

    public String id;
    public String name;
    public int type;
    public boolean isPublic;
    public boolean visible = true;
    public boolean isFollowed;
    /** How many articles the collection holds, as the server writes it; null when not sent. */
    public String count;
    /** Local id of a collection made offline; -1 for a collection the server made. */
    public Long offlineId = -1L;
    /** Row of the collection in the collection picker. */
    public int position;

    public Collection() {
    }

    /**
     * From the server's JSON (camelCase or PascalCase keys) or from the local cache, where a
     * collection made offline carries "offline_id".
     */
    public Collection(JsonObject json) {
        id = string(json, "id", "Id");
        name = string(json, "name", "Name");
        JsonElement element = first(json, "type", "Type");
        type = element != null ? element.getAsInt() : 0;
        element = first(json, "isPublic", "IsPublic");
        isPublic = element != null && element.getAsBoolean();
        element = first(json, "isVisible", "IsVisible");
        visible = element == null || element.getAsBoolean();
        count = string(json, "count", "Count");
        element = first(json, "offline_id", "offlineId");
        if (element != null) {
            offlineId = element.getAsLong();
        }
    }

    private static JsonElement first(JsonObject json, String key, String altKey) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            element = json.get(altKey);
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    private static String string(JsonObject json, String key, String altKey) {
        JsonElement element = first(json, key, altKey);
        return element != null ? element.getAsString() : null;
    }

    /** The read-later collection every user has. */
    public static Collection createDefault() {
        Collection collection = new Collection();
        collection.id = "readlater";
        collection.name = "Read later";
        collection.type = TYPE_READ_LATER;
        return collection;
    }

    /** The server ids of the given collections; collections made offline have none and are left out. */
    public static Set<String> fromSet(Set<Collection> collections) {
        Set<String> ids = new HashSet<>();
        for (Collection collection : collections) {
            if (!TextUtils.isEmpty(collection.id)) {
                ids.add(collection.id);
            }
        }
        return ids;
    }

    /** The read-later collection is the default one. */
    public boolean isDefault() {
        return type == TYPE_READ_LATER || "readlater".equals(id);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Collection)) {
            return false;
        }
        Collection other = (Collection) o;
        if (id != null || other.id != null) {
            return TextUtils.equals(id, other.id);
        }
        return offlineId != null && offlineId != -1L && offlineId.equals(other.offlineId);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : (offlineId != null ? offlineId.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(isFollowed ? 1 : 0);
        dest.writeValue(offlineId);
        dest.writeInt(position);
        dest.writeString(count);
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel source) {
            Collection collection = new Collection();
            collection.id = source.readString();
            collection.name = source.readString();
            collection.type = source.readInt();
            collection.isPublic = source.readInt() != 0;
            collection.visible = source.readInt() != 0;
            collection.isFollowed = source.readInt() != 0;
            collection.offlineId = (Long) source.readValue(Long.class.getClassLoader());
            collection.position = source.readInt();
            collection.count = source.readString();
            return collection;
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
