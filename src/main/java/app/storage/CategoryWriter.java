package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.catalog.filters.CatalogCategory;

/**
 * Writes a catalogue category row into the categories table, in the same columns as the sections.
 */
public final class CategoryWriter {

    private CategoryWriter() {
    }

    /** A failed insert is only printed, so the catalogue transaction still commits. */
    public static void writeCategory(SQLiteDatabase db, CatalogCategory category, int order) {
        ContentValues cv = new ContentValues();
        cv.put("service_id", category.serviceId);
        cv.put("id", category.getCategoryId());
        cv.put("name", category.getCategoryName());
        cv.put("display_name", category.getTitle());
        cv.put("slug", category.getCategoryId());
        CatalogCategory parent = category.getParent();
        cv.put("parent_name", parent != null ? parent.getCategoryName() : null);
        cv.put("category_order", order);
        try {
            db.insert("categories", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
