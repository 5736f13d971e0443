package app.analytics2;

import android.net.Uri;

import com.google.android.gms.internal.measurement.x0_2;

/**
 * Makes measurement flags read from one content provider; each flag starts at its default.
 */
public final class FlagBuilder {
    public final String prefsName;
    public final Uri uri;
    public final boolean skipGservices;

    public FlagBuilder(String prefsName, Uri uri, boolean skipGservices) {
        this.prefsName = prefsName;
        this.uri = uri;
        this.skipGservices = skipGservices;
    }

    public x0_2 booleanFlag(String name, boolean defaultValue) {
        return new x0_2(name, defaultValue);
    }
}
