package app.analytics2;

import android.net.Uri;

/**
 * Builds the content address that a package's measurement flags are read from.
 */
public final class UriFactory {

    private UriFactory() {
    }

    /** The flags address for the given package, e.g. content://com.google.android.gms.phenotype/pkg. */
    public static Uri uriFor(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
