package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import smartpopup.MenuOptions;

/**
 * Reads the content restrictions of one issue (the answer of contentRestrictions/issues) into the
 * menu options of its articles. The answer is a list of issues, a map by issue id, or the one
 * issue itself; an issue that is not found has no restrictions.
 */
public final class RestrictionsParser implements Function<JsonElement, MenuOptions> {
    public final String issueId;
    public final MyLibraryItem libraryItem;
    public final Service service;

    public RestrictionsParser(String issueId, MyLibraryItem libraryItem, Service service) {
        this.issueId = issueId;
        this.libraryItem = libraryItem;
        this.service = service;
    }

    @Override
    public MenuOptions apply(JsonElement response) {
        return MenuOptions.parseJson(findIssue(response), libraryItem, service);
    }

    public JsonObject findIssue(JsonElement response) {
        if (response == null || response.isJsonNull()) {
            return null;
        }
        if (response.isJsonArray()) {
            for (JsonElement item : response.getAsJsonArray()) {
                if (item.isJsonObject() && matches(item.getAsJsonObject())) {
                    return item.getAsJsonObject();
                }
            }
            return null;
        }
        if (!response.isJsonObject()) {
            return null;
        }
        JsonObject json = response.getAsJsonObject();
        if (issueId != null && json.has(issueId) && json.get(issueId).isJsonObject()) {
            return json.getAsJsonObject(issueId);
        }
        return json;
    }

    public boolean matches(JsonObject item) {
        JsonElement id = item.has("IssueId") ? item.get("IssueId") : item.get("issueId");
        return id != null && !id.isJsonNull() && id.getAsString().equals(issueId);
    }
}
