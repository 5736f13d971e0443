package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One content resolver query, run on the calling thread when load is called.
 */
public final class CursorQuery {
    public final Context context;
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;

    public CursorQuery(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /** The rows, or null when the provider gives none. */
    public Cursor load() {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
