package library;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One page of a page set: which page of which issue, its size at the source, and the label shown
 * under it.
 */
public class MyLibraryDocumentItem {
    /** The format of {@link #date}: the issue date as yyyyMMdd. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public String contentId;
    public String date;
    public int pageNumber;
    public String pageId;
    public int version;
    public String ticket;
    public String title;
    public String dateLabel;
    public int sourceWidth;
    public int sourceHeight;
    /** The width the page is shown at in a list. */
    public int width;

    public MyLibraryDocumentItem() {
    }

    public MyLibraryDocumentItem(JsonObject json) {
        this.contentId = string(json, "Cid");
        this.date = string(json, "IssueDate");
        this.pageNumber = integer(json, "PageNumber");
        this.pageId = string(json, "PageId");
        this.version = integer(json, "IssueVersion");
        this.ticket = string(json, "Ticket");
        this.title = string(json, "Title");
        this.dateLabel = string(json, "IssueDateLabel");
        this.sourceWidth = integer(json, "Width");
        this.sourceHeight = integer(json, "Height");
        this.width = sourceWidth;
    }

    public int getHeight() {
        return sourceHeight;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    private static int integer(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && !value.isJsonNull() ? value.getAsInt() : 0;
    }
}
