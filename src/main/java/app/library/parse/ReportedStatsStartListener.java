/*
 * Reacts to each start element of a statistics report response. When the status attribute is 1 and
 * the guid maps to an issue id, it sets the reported column of that issue's row in
 * my_library_stats, then reloads the catalog item's lastOpenedDate through IssueStatsQuery.
 */
package app.library.parse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import app.di.AppContainer;
import app.logging.AppLog;
import app.library.db.IssueStatsQuery;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Marks issue statistics as reported once the server confirms them.
 */
public class ReportedStatsStartListener implements StartElementListener {
    /**
     * Catalog used to look up the reported items.
     */
    public final MyLibraryCatalog library;
    /**
     * Issue ids by report guid.
     */
    public final Map issueIds;

    /**
     * ReportedStatsStartListener.
     *
     * @param issueIds issue ids by report guid
     */
    public ReportedStatsStartListener(final MyLibraryCatalog library,
                                      final Map issueIds) {
        this.library = library;
        this.issueIds = issueIds;
    }

    @Override
    public void start(final Attributes atts) {
        final String status = atts.getValue("status");
        final String guidAsString = atts.getValue("guid");
        final UUID guid;
        if (guidAsString != null) {
            // UUID.fromString throws IllegalArgumentException on a malformed guid, which ends this
            // callback.
            guid = UUID.fromString(guidAsString);
        } else {
            guid = null;
        }

        if (status != null && guid != null && status.equals("1")) {
            // The lookup key is the UUID object, so it matches only map keys that are equal UUIDs;
            // an unknown guid is ignored.
            final String issueId = (String) issueIds.get(guid);
            if (issueId != null) {
                final ContentValues values = new ContentValues();
                values.put("reported", 1);

                SQLiteDatabase db =
                        AppContainer.getInstance().sessionProvider.getDatabase();

                // With no open database the update is skipped, but the item's last-opened date
                // below is still reloaded.
                if (db != null) {
                    try {
                        db.update("my_library_stats",
                                values,
                                "issue_id=?",
                                new String[]{issueId});
                    } catch (SQLiteException e) {
                        AppLog.error("MyLibraryStatsDbAdapter",
                                "Updating statistics for issue " + issueId + " in DB failed", e);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final MyLibraryItem item = library.findById(issueId);
                if (item != null) {
                    item.lastOpenedDate =
                            IssueStatsQuery.getLastOpenedDate(issueId);
                }
            }
        }
    }
}
