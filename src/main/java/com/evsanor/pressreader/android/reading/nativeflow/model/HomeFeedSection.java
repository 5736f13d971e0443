package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.article.Tag;

/**
 * A section of the home feed (or of an issue) that articles belong to: its id, title and type,
 * with the look (kind, style) of its header. Types 0, 4, 6 and 7 close their section in the feed;
 * a tag section (type 6) opens as a category of its own, an issue section (type 7) has an id of
 * the form "name_issueId".
 */
public final class HomeFeedSection implements Parcelable {
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_TAG = 6;

    public String id;
    public String title;
    public String name;
    public int type;
    public String kind;
    /** The line shown under the section header's title, when there is one. */
    public String subtitle;
    public String style;
    public String locale;
    public Integer order;
    /** Fixed article group sizes of the first page, by screen orientation. */
    public final Map<Integer, List<Integer>> groups = new HashMap<>();
    /** Positions of the section's items in each layout built for it, by layout index. */
    public final Map<Integer, List<Integer>> layoutPositions = new HashMap<>();

    /**
     * A section named in an article's own data; the name is also its id and title.
     */
    public HomeFeedSection(String name) {
        this.id = name;
        this.name = name;
        this.title = name;
        this.type = TYPE_PLAIN;
    }

    /**
     * The section of an interest tag, opened as a category of its own.
     */
    public HomeFeedSection(Tag tag) {
        this.id = String.valueOf(tag.id);
        this.name = tag.name;
        this.title = tag.name;
        this.type = TYPE_TAG;
    }

    /**
     * The "section" object of a feed entry. Missing fields stay null (type 0).
     */
    public HomeFeedSection(JsonObject json) {
        this.id = string(json, "id");
        this.title = string(json, "title");
        this.name = string(json, "name");
        this.kind = string(json, "kind");
        this.subtitle = string(json, "subtitle");
        this.style = string(json, "style");
        this.locale = string(json, "locale");
        JsonElement type = json.get("type");
        this.type = type != null && !type.isJsonNull() ? type.getAsInt() : TYPE_PLAIN;
        JsonElement order = json.get("order");
        this.order = order != null && !order.isJsonNull() ? order.getAsInt() : null;
        JsonElement groups = json.get("groups");
        if (groups != null && groups.isJsonObject()) {
            putGroups(groups.getAsJsonObject(), "portrait", Configuration.ORIENTATION_PORTRAIT);
            putGroups(groups.getAsJsonObject(), "landscape", Configuration.ORIENTATION_LANDSCAPE);
        }
        if (this.name == null) {
            this.name = this.title;
        }
    }

    protected HomeFeedSection(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.kind = in.readString();
        this.subtitle = in.readString();
        this.style = in.readString();
        this.locale = in.readString();
        this.order = in.readInt() != 0 ? in.readInt() : null;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int orientation = in.readInt();
            List<Integer> sizes = new ArrayList<>();
            in.readList(sizes, Integer.class.getClassLoader());
            this.groups.put(orientation, sizes);
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    private void putGroups(JsonObject groups, String key, int orientation) {
        JsonElement value = groups.get(key);
        if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            List<Integer> sizes = new ArrayList<>(array.size());
            for (JsonElement size : array) {
                sizes.add(size.getAsInt());
            }
            this.groups.put(orientation, sizes);
        }
    }

    /** A section without a title shows no header. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title);
    }

    public boolean hasHeader() {
        return !isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeFeedSection)) {
            return false;
        }
        HomeFeedSection other = (HomeFeedSection) o;
        return type == other.type && TextUtils.equals(id, other.id) && TextUtils.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        int hash = type;
        hash = hash * 31 + (id != null ? id.hashCode() : 0);
        return hash * 31 + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HomeFeedSection(id=" + id + ", title=" + title + ", type=" + type + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(kind);
        dest.writeString(subtitle);
        dest.writeString(style);
        dest.writeString(locale);
        dest.writeInt(order != null ? 1 : 0);
        if (order != null) {
            dest.writeInt(order);
        }
        dest.writeInt(groups.size());
        for (Map.Entry<Integer, List<Integer>> entry : groups.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeList(entry.getValue());
        }
    }

    public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
        @Override
        public HomeFeedSection createFromParcel(Parcel in) {
            return new HomeFeedSection(in);
        }

        @Override
        public HomeFeedSection[] newArray(int size) {
            return new HomeFeedSection[size];
        }
    };

    public String getId() {
        return id;
    }
}
