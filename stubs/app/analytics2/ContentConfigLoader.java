// Stands in for Google Play services' measurement config loader (the flags a content provider
// serves as key/value rows) under the name the code uses.
package app.analytics2;

import android.content.ContentResolver;
import android.net.Uri;

public final class ContentConfigLoader {
    /** The two columns read from each row. */
    public static final String[] PROJECTION = {"key", "value"};

    public final ContentResolver contentResolver;
    public final Uri uri;

    public ContentConfigLoader(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
