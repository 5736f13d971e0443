/*
 * Maps a JSON search result onto a list of IssueRecord values stamped with the service id given at
 * construction. Input that is null or not a JSON array yields an empty list. Each element is
 * parsed in its own try block, so a malformed entry is logged and skipped while the rest are still
 * returned.
 */
package app.catalog2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Function;
import app.logging.AppLog;
import app.catalog.filters.IssueRecord;
import text.StringExtensions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CatalogItemParser<T, R> implements Function {
    public final Service service;

    @Override
    public Object apply(Object searchResult) {
        List list = new ArrayList();
        if (searchResult != null && ((JsonElement) searchResult).isJsonArray()) {
            // One formatter per call, reused for every element; it expects the date digits with no
            // separators, in yyyyMMdd order.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
            JsonArray array = ((JsonElement) searchResult).getAsJsonArray();
            if (array != null) {
                int count = array.size();
                for (int index = 0; index < count; index = index + 1) {
                    // This cast sits outside the try, so an element that is not a JSON object
                    // throws out of apply and ends the whole mapping rather than being skipped.
                    JsonObject jsonItem = array.get(index).getAsJsonObject();
                    IssueRecord issueRecord = new IssueRecord();
                    try {
                        // cid is required: when it is absent, getAsJsonPrimitive returns null, the
                        // next line throws, and the element is logged and left out of the list.
                        JsonPrimitive jsonPrimitive = jsonItem.getAsJsonPrimitive("cid");
                        issueRecord.cid = jsonPrimitive.getAsString();
                        JsonElement jsonElement = jsonItem.get("w");
                        // get returns Java null when "w" is absent; both that and an explicit JSON
                        // null leave the field unset.
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            JsonPrimitive jsonPrimitive2 = jsonItem.getAsJsonPrimitive("w");
                            issueRecord.width = jsonPrimitive2.getAsInt();
                        }
                        JsonElement jsonElement2 = jsonItem.get("h");
                        if (jsonElement2 != null && !jsonElement2.isJsonNull()) {
                            JsonPrimitive jsonPrimitive3 = jsonItem.getAsJsonPrimitive("h");
                            issueRecord.height = jsonPrimitive3.getAsInt();
                        }
                        JsonElement jsonElement3 = jsonItem.get("d");
                        if (jsonElement3 != null && !jsonElement3.isJsonNull()) {
                            JsonPrimitive jsonPrimitive4 = jsonItem.getAsJsonPrimitive("d");
                            String dateStr = jsonPrimitive4.getAsString();
                            // Strips hyphens so a date sent with separators between year, month
                            // and day matches the yyyyMMdd pattern; a date that still fails to
                            // parse drops the whole element, not just its date.
                            dateStr = StringExtensions.replace(dateStr, "-", "", false, 4);
                            String dateStr2 = dateStr;
                            Date date = formatter.parse(dateStr2);
                            issueRecord.date = date;
                        }
                        issueRecord.serviceId = service.serviceId;
                        list.add(issueRecord);
                    }
                    catch (Throwable throwable) {
                        AppLog.logThrowable("CatalogService", throwable);
                    }
                }
            }
        }
        return list;
    }

    public CatalogItemParser(Service service) {
        this.service = service;
    }
}
