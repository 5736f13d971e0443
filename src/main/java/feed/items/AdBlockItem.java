/*
 * Builds an ad-block feed row of view type 9 from a JSON block. It reads the id and token,
 * requires data.adBlockType to be 1 and data.issue to be non-empty, and turns that issue string
 * into a Newspaper with a code, the current service's id and a parsed date. That main issue goes
 * first in issues, followed by any back issues parsed the same way. Any problem with the main
 * issue throws RuntimeException, so callers must expect construction to fail; problems among back
 * issues are only printed.
 */
package feed.items;

import android.text.TextUtils;

import app.article.Issue;
import app.di.AppContainer;
import json.JsonUtil;
import app.task.ServiceLocator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdBlockItem implements FeedItem {
    public List<Newspaper> issues;
    public long id;
    public String token;
    public Newspaper adBlockIssue;

    public AdBlockItem(JsonObject jsonObject) {
        this.issues = new ArrayList<Newspaper>();
        // Gson's get returns null for a missing member, so a block without id throws
        // NullPointerException here.
        this.id = jsonObject.get("id").getAsLong();
        this.token = JsonUtil.getString(jsonObject, "token");
        final JsonObject data = JsonUtil.getObject(jsonObject, "data");
        // Only type 1 is accepted; any other value returned by getInt aborts construction.
        if (JsonUtil.getInt(data, "adBlockType") != 1) {
            throw new RuntimeException("Not supported adblock block");
        }
        final String issue = JsonUtil.getString(data, "issue");
        if (TextUtils.isEmpty(issue)) {
            throw new RuntimeException("Invalid adblock data");
        }
        // The code and the date both come from the same issue string through the Issue helpers.
        final String code = Issue.extractYear(issue);
        final Date date = Issue.parseDate(issue);
        Service currentService;
        Newspaper adBlockIssue;
        // The issue needs both a parsed date and a current service; if either is missing,
        // adBlockIssue stays null and the check below throws.
        if (date != null && (currentService = ServiceLocator.currentService()) != null) {
            adBlockIssue = new Newspaper();
            adBlockIssue.code = code;
            adBlockIssue.serviceId = currentService.serviceId;
            adBlockIssue.issueDate = date;
        } else {
            adBlockIssue = null;
        }
        this.adBlockIssue = adBlockIssue;
        if (adBlockIssue == null) {
            throw new RuntimeException("Invalid adblock data");
        }
        // The main issue is always at index 0 of issues, ahead of every back issue.
        this.issues.add(adBlockIssue);
        if (data.has("backIssues")) {
            // The try covers the whole loop, so one bad entry stops the remaining back issues. For
            // example, a non-primitive element makes getAsString throw. Entries already added and
            // the main issue are kept.
            try {
                final JsonArray asJsonArray = data.getAsJsonArray("backIssues");
                if (asJsonArray != null && !asJsonArray.isJsonNull()) {
                    for (int i = 0; i < asJsonArray.size(); ++i) {
                        final String asString = asJsonArray.get(i).getAsString();
                        final String value = Issue.extractYear(asString);
                        final Date tempDate = Issue.parseDate(asString);
                        Service tempService;
                        Newspaper tempIssue;
                        // Back issues take the service from the session store's active service. An
                        // entry whose date does not parse, or any entry read while no service is
                        // active, is skipped silently.
                        if (tempDate != null && (tempService = AppContainer.getInstance().getSessionStore().getActiveService()) != null) {
                            tempIssue = new Newspaper();
                            tempIssue.code = value;
                            tempIssue.serviceId = tempService.serviceId;
                            tempIssue.issueDate = tempDate;
                        } else {
                            tempIssue = null;
                        }
                        if (tempIssue != null) {
                            this.issues.add(tempIssue);
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public String title() {
        return this.token;
    }

    @Override
    public long getItemId() {
        // The JSON id serves as the row id.
        return this.id;
    }

    @Override
    public int viewType() {
        return 9;
    }
}
