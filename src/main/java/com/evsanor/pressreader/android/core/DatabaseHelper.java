/*
 * Opens the app's SQLite database through SQLiteOpenHelper under a fixed name and version. On the
 * first open, onCreate runs every CREATE TABLE statement in TABLES. An upgrade runs the same
 * statements again, so only tables that are missing get added. getDatabase wraps the open so that
 * a failure gives null instead of an exception.
 */
package com.evsanor.pressreader.android.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.logging.AppLog;

/**
 * The app's database: the tables of the library, its pages and statistics, the services, the
 * catalogue (newspapers, editions, categories), subscriptions, cached articles, radio progress
 * and the actions waiting to be sent while offline. Created on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The file name inside the app's database directory, which every open of this helper shares.
     */
    public static final String NAME = "app_data.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of a database created
     * under a lower version.
     */
    public static final int VERSION = 1;

    /**
     * Each entry holds exactly one statement, since execSQL runs only one. IF NOT EXISTS lets the
     * whole list run again over an existing schema without failing. Only offline_actions has a
     * primary key; it is autoincremented, so queued actions get rising ids.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS services (id TEXT, name TEXT, display_name TEXT, client_name TEXT, url TEXT,"
                    + " application_url TEXT, user_name TEXT, activation_number TEXT, activation_type INTEGER,"
                    + " activation_id TEXT, online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT,"
                    + " account_number TEXT, user_info TEXT)",
            "CREATE TABLE IF NOT EXISTS my_library_items (issue_id TEXT, title TEXT, pages_count INTEGER,"
                    + " enable_smart INTEGER, parent_name TEXT, country TEXT, language TEXT, state INTEGER,"
                    + " license_urls TEXT, current_page_number INTEGER, certificate TEXT, advice INTEGER,"
                    + " is_right_to_left INTEGER, message_id INTEGER, download_date TEXT, expiration_date TEXT,"
                    + " prevent_cleanup INTEGER, service_name TEXT, layout_version TEXT, language_support TEXT,"
                    + " sound_disabled TEXT, is_opened INTEGER, is_smartflow_disabled INTEGER,"
                    + " is_bookmarks_restricted INTEGER, is_page_printing_disabled INTEGER,"
                    + " is_article_printing_disabled INTEGER, is_comments_disabled INTEGER,"
                    + " is_article_email_sharing_disabled INTEGER, is_diggit_disabled INTEGER,"
                    + " is_delicious_disabled INTEGER, is_facebook_disabled INTEGER, is_twitter_disabled INTEGER,"
                    + " is_livejournal_disabled INTEGER, is_wordpress_disabled INTEGER, is_evernote_disabled INTEGER,"
                    + " is_instapaper_disabled INTEGER, is_onenote_disabled INTEGER, is_translation_disabled INTEGER,"
                    + " is_copy_article_disabled INTEGER, is_vote_disabled INTEGER, enc_type INTEGER,"
                    + " supplement_name TEXT, parent_cid TEXT, background_color TEXT, width INTEGER, height INTEGER,"
                    + " message_date INTEGER, expunge_version TEXT, sent_time INTEGER, mylibrary_type INTEGER,"
                    + " base_dir TEXT, schedule TEXT, disable_feature1 INTEGER, additional_raw_data TEXT)",
            "CREATE TABLE IF NOT EXISTS my_library_stats (issue_id TEXT, open_time TEXT, reported INTEGER)",
            "CREATE TABLE IF NOT EXISTS pages (my_library_item_id INTEGER, page_number INTEGER, page_name TEXT,"
                    + " section_name TEXT, width INTEGER, height INTEGER, zoom_scales TEXT)",
            "CREATE TABLE IF NOT EXISTS newspapers (cid TEXT, service_id INTEGER, title_is_featured INTEGER,"
                    + " featured_order_num INTEGER, title TEXT, country TEXT, language TEXT, type TEXT, is_free INTEGER,"
                    + " rate INTEGER, date_latest INTEGER, date_activated INTEGER, issue_version INTEGER,"
                    + " layout_version INTEGER, expunge_version TEXT, radio_disabled INTEGER)",
            "CREATE TABLE IF NOT EXISTS newspaper_edition (cid TEXT, parent_cid TEXT, order_num INTEGER,"
                    + " service_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS categories (service_id INTEGER, id TEXT, name TEXT, display_name TEXT,"
                    + " slug TEXT, parent_name TEXT, category_order INTEGER)",
            "CREATE TABLE IF NOT EXISTS subscriptions (id TEXT, service_name TEXT, cid TEXT, title TEXT,"
                    + " country TEXT, language TEXT)",
            "CREATE TABLE IF NOT EXISTS articles (article_id TEXT, collection_id TEXT, article_json TEXT)",
            "CREATE TABLE IF NOT EXISTS newspaper_radio (service_id INTEGER, issue_id TEXT, current_article INTEGER,"
                    + " current_section INTEGER, opened_articles TEXT)",
            "CREATE TABLE IF NOT EXISTS offline_actions (action_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " service_id INTEGER, action_type INTEGER, action_on_item TEXT, action_data TEXT)",
            "CREATE TABLE IF NOT EXISTS full_text_search_history (query TEXT, search_date INTEGER)",
            "CREATE TABLE IF NOT EXISTS category_links (service_id INTEGER, category_name TEXT, order_num INTEGER, cid TEXT)",
    };

    public DatabaseHelper(Context context) {
        // Passes a null cursor factory, so the default cursors are used. Constructing the helper
        // does not open the file; that happens on the first getWritableDatabase call.
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so a statement that fails leaves no
        // partly built schema behind.
        for (String statement : TABLES) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing tables are left as they are: a column added to one of the statements above
        // never reaches a database created before the change.
        onCreate(db);
    }

    /** The database open for reading and writing; null when it cannot be opened. */
    public SQLiteDatabase getDatabase() {
        try {
            // Opens the database or creates it, and the helper keeps it open. Later calls return
            // the same open database.
            return getWritableDatabase();
        } catch (SQLiteException e) {
            // getWritableDatabase throws SQLiteException when the file cannot be opened or
            // created. The error is logged and null is returned, so every caller has to check for
            // null.
            AppLog.error("DatabaseHelper", "Opening the database failed", e);
            return null;
        }
    }
}
