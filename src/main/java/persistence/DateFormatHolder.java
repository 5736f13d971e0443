/*
 * Maps a library item to the column values of its row in my_library_items and writes them through
 * the session's database. Inserts return the new row id, updates address the row whose ROWID
 * equals the item's internal id, and deletes drop that row together with the page rows keyed by
 * it. Each write first fetches the database and does nothing when there is none, and SQLite errors
 * are logged instead of thrown. Dates are written as text in the pattern yyyy-MM-dd HH:mm:ss with
 * the US locale.
 */
package persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.di.AppContainer;
import app.logging.AppLog;
import app.rx.EventBus;

/**
 * The library's items in the my_library_items table (row id = the item's internal id), written
 * with the columns MyLibraryCatalog.loadItemsFromDatabase reads back, and the date formats of
 * those columns.
 */
public final class DateFormatHolder {
    private static final String TABLE = "my_library_items";
    /**
     * Log tag for the write failures below.
     */
    private static final String TAG = "MyLibraryDbAdapter";

    /** Download dates as stored. */
    public static final ThreadLocal<SimpleDateFormat> DOWNLOAD_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        // Each thread gets its own formatter, because SimpleDateFormat keeps mutable state while
        // it formats.
        @Override
        protected SimpleDateFormat initialValue() {
            // Locale.US keeps the digits independent of the device locale, and every field is
            // zero-padded, so for four-digit years the text sorts in time order.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };
    /**
     * A second name for the same ThreadLocal, so both names share each thread's formatter.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = DOWNLOAD_DATE_FORMAT;
    /** Expiration dates as stored. */
    public static final SimpleDateFormat EXPIRATION_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DateFormatHolder() {
    }

    private static SQLiteDatabase database() {
        // May return null; every write below checks for that and then skips its work.
        return AppContainer.getInstance().sessionProvider.getDatabase();
    }

    /**
     * Booleans are stored as SQLite integers, 1 for true and 0 for false.
     */
    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * The one shared expiration formatter is used only under the class lock, since concurrent
     * calls on a single SimpleDateFormat can garble its output.
     */
    private static synchronized String formatExpiration(Date date) {
        return EXPIRATION_DATE_FORMAT.format(date);
    }

    /** The item's row, column by column as the catalog loads it. */
    public static ContentValues toValues(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put("issue_id", item.issueId);
        values.put("title", item.title);
        values.put("pages_count", item.pageCount);
        values.put("enable_smart", flag(item.enableSmart));
        values.put("parent_name", item.accessKey);
        values.put("country", item.origin);
        values.put("language", item.defaultTitle);
        values.put("state", item.getStateFlags());
        // The license URLs are joined by newlines into one text; an empty list gives an empty
        // string.
        values.put("license_urls", TextUtils.join("\n", item.licenseUrls));
        values.put("current_page_number", item.currentPageNumber);
        values.put("certificate", item.certificate);
        values.put("advice", flag(item.advice));
        values.put("is_right_to_left", flag(item.rightToLeft));
        values.put("message_id", item.messageId);
        values.put("sent_time", item.sentTime);
        // Falls back to the created date when no download date is set; when both are null the
        // column is stored as NULL.
        Date downloadDate = item.downloadDate != null ? item.downloadDate : item.createdDate;
        values.put("download_date", downloadDate != null ? DOWNLOAD_DATE_FORMAT.get().format(downloadDate) : null);
        values.put("expiration_date", item.publishDate != null ? formatExpiration(item.publishDate) : null);
        values.put("prevent_cleanup", flag(item.preventCleanup));
        values.put("service_name", item.serviceName);
        values.put("sound_disabled", item.soundDisabled);
        values.put("language_support", item.languageSupport);
        values.put("background_color", item.backgroundColor);
        values.put("layout_version", item.layoutVersion);
        values.put("expunge_version", item.expungeVersion);
        values.put("is_opened", flag(item.isOpened));
        values.put("is_smartflow_disabled", flag(item.smartflowDisabled));
        values.put("is_bookmarks_restricted", flag(item.bookmarksRestricted));
        values.put("is_page_printing_disabled", flag(item.pagePrintingDisabled));
        values.put("is_article_printing_disabled", flag(item.articlePrintingDisabled));
        values.put("is_comments_disabled", flag(item.commentsDisabled));
        values.put("is_article_email_sharing_disabled", flag(item.articleEmailSharingDisabled));
        values.put("is_diggit_disabled", flag(item.diggitDisabled));
        values.put("is_delicious_disabled", flag(item.deliciousDisabled));
        values.put("is_facebook_disabled", flag(item.facebookDisabled));
        values.put("is_twitter_disabled", flag(item.twitterDisabled));
        values.put("is_livejournal_disabled", flag(item.livejournalDisabled));
        values.put("is_wordpress_disabled", flag(item.wordpressDisabled));
        values.put("is_evernote_disabled", flag(item.isEvernoteDisabled));
        values.put("is_instapaper_disabled", flag(item.instapaperDisabled));
        values.put("is_onenote_disabled", flag(item.onenoteDisabled));
        values.put("is_translation_disabled", flag(item.translationDisabled));
        values.put("is_copy_article_disabled", flag(item.copyArticleDisabled));
        values.put("is_vote_disabled", flag(item.voteDisabled));
        values.put("enc_type", item.encType);
        values.put("supplement_name", item.supplementName);
        values.put("parent_cid", item.parentCid);
        values.put("disable_feature1", item.disabledFeatures);
        values.put("additional_raw_data", item.additionalRawData);
        values.put("width", item.width);
        values.put("height", item.height);
        values.put("message_date", item.messageDate);
        // The catalog entry is stored by its enum ordinal, so reordering that enum's constants
        // would change what stored rows mean.
        values.put("mylibrary_type", item.catalogEntry != null ? item.catalogEntry.ordinal() : null);
        // Only the directory's path text is stored.
        values.put("base_dir", item.cacheDir != null ? item.cacheDir.getPath() : null);
        values.put("schedule", item.scheduleText);
        return values;
    }

    /** Adds the item's row; its row id, or -1 when it could not be stored. */
    public static long insert(MyLibraryItem item) {
        SQLiteDatabase db = database();
        if (db == null) {
            return -1;
        }
        try {
            // insertOrThrow raises SQLiteException instead of returning -1, so the failure is
            // logged here with the issue id and -1 is returned.
            return db.insertOrThrow(TABLE, null, toValues(item));
        } catch (SQLiteException e) {
            AppLog.error(TAG, "Inserting item " + item.issueId + " into DB failed", e);
            return -1;
        }
    }

    /** A row for a new item; its row id becomes the item's internal id. */
    public static long createInternalId(MyLibraryItem item) {
        // The returned row id, or -1, is what the caller takes as the internal id; nothing is
        // assigned to the item here.
        return insert(item);
    }

    /**
     * Writes only the given columns of the row whose ROWID equals the internal id; an id with no
     * row changes nothing, and the count of changed rows is not returned.
     */
    private static void update(long internalId, ContentValues values) {
        SQLiteDatabase db = database();
        if (db == null) {
            return;
        }
        try {
            db.update(TABLE, values, "ROWID=?", new String[]{String.valueOf(internalId)});
        } catch (SQLiteException e) {
            AppLog.error(TAG, "Updating item " + internalId + " in DB failed", e);
        }
    }

    /** Rewrites the item's whole row. */
    public static void update(MyLibraryItem item) {
        // toValues carries no internal id, so the id only addresses the row and is never
        // rewritten.
        update(item.internalId, toValues(item));
    }

    /**
     * Same as update(item).
     */
    public static void save(MyLibraryItem item) {
        update(item);
    }

    /** Stores the item once its download has finished. */
    public static void persist(MyLibraryItem item) {
        // Same as update(item).
        update(item);
    }

    /** Stores the item and tells the library lists it changed. */
    public static void notifyUpdated(MyLibraryItem item) {
        update(item);
        // The event is posted even when there was no database or the update failed.
        EventBus.instance.post(new MyLibraryCatalog.LibraryUpdatedEvent());
    }

    /**
     * Writes the state column only, leaving the rest of the row as it is stored.
     */
    public static void updateState(long internalId, int stateFlags) {
        ContentValues values = new ContentValues();
        values.put("state", stateFlags);
        update(internalId, values);
    }

    /**
     * Same as updateState.
     */
    public static void saveState(long internalId, int stateFlags) {
        updateState(internalId, stateFlags);
    }

    /** Stores when the download of the item completed. */
    public static void updateCreatedDate(MyLibraryItem item) {
        // Unlike toValues, this writes the created date with no fallback to the download date; a
        // null created date clears the column.
        ContentValues values = new ContentValues();
        values.put("download_date", item.createdDate != null ? DOWNLOAD_DATE_FORMAT.get().format(item.createdDate) : null);
        update(item.internalId, values);
    }

    /**
     * Writes the width and height columns only.
     */
    public static void updateDimensions(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put("width", item.width);
        values.put("height", item.height);
        update(item.internalId, values);
    }

    /** Marks the item as opened once. */
    public static void markReady(MyLibraryItem item) {
        // Writes only the is_opened column, as 1 or 0 from the item's isOpened flag.
        ContentValues values = new ContentValues();
        values.put("is_opened", flag(item.isOpened));
        update(item.internalId, values);
    }

    /** Removes the item's row and the rows of its pages. */
    public static void delete(MyLibraryItem item) {
        SQLiteDatabase db = database();
        if (db == null) {
            return;
        }
        try {
            db.delete(TABLE, "ROWID=?", new String[]{String.valueOf(item.internalId)});
            // Page rows point at the item through my_library_item_id, which holds the same
            // internal id; if the first delete throws, the page rows are left untouched.
            db.delete("pages", "my_library_item_id=?", new String[]{String.valueOf(item.internalId)});
        } catch (SQLiteException e) {
            AppLog.error(TAG, "Deleting item " + item.internalId + " from DB failed", e);
        }
    }

    /**
     * Same as delete(item).
     */
    public static void unregister(MyLibraryItem item) {
        delete(item);
    }
}
