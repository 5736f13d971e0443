package app.pages;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import library.MyLibraryDocumentItem;

/**
 * A page set shared in the feed: which issue it comes from, who made it, and its pages.
 */
public class PageSetData {
    public String id;
    public String name;
    /** The cid of the newspaper the pages come from. */
    public String newspaperId;
    public String ownerName;
    public String ownerImage;
    public final List<MyLibraryDocumentItem> pages = new ArrayList<>();
    /** The height the pages are shown at, at most. */
    public int pageOptions;

    /** name, when given, is the page set's name, in place of the one in the JSON. */
    public PageSetData(JsonObject json, String name) {
        this.id = string(json, "Id");
        this.name = name != null ? name : string(json, "Name");
        this.newspaperId = string(json, "Cid");
        this.ownerName = string(json, "OwnerName");
        this.ownerImage = string(json, "OwnerImage");
        JsonElement maxHeight = json.get("MaxHeight");
        this.pageOptions = maxHeight != null && !maxHeight.isJsonNull() ? maxHeight.getAsInt() : 0;
        JsonElement list = json.get("Pages");
        if (list != null && list.isJsonArray()) {
            JsonArray array = list.getAsJsonArray();
            for (JsonElement page : array) {
                if (page.isJsonObject()) {
                    pages.add(new MyLibraryDocumentItem(page.getAsJsonObject()));
                }
            }
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }
}
