// Stands in for Google Play services' AdvertisingIdClient under its obfuscated name (getAdvertisingIdInfo is a, its Info is a_3): there are no Play services here.
package n4;

import android.content.Context;

import java.io.IOException;

public final class a_2 {

    private a_2() {
    }

    /** getAdvertisingIdInfo; fails, as no Play services are present to give one. */
    public static a_3 a(Context context) throws IOException {
        throw new IOException("Google Play services is not available");
    }

    public static final class a_3 {
        /** The advertising id. */
        public final String a;
        /** Whether ad tracking is limited. */
        public final boolean b;

        public a_3(String id, boolean limitAdTrackingEnabled) {
            this.a = id;
            this.b = limitAdTrackingEnabled;
        }
    }
}
