// Stands in for the Piano ID SDK's client under its obfuscated name: the application id, the OAuth providers, the resolved host and the errors handed from the sign-in screen.
package app.piano;

import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import io.piano.android.id.PianoIdException;

public final class d_2 {

    /** The resolved Piano host, once known. */
    public qo.HttpUrl e;
    /** Errors by the code the sign-in screen returns. */
    public final SparseArray<PianoIdException> f = new SparseArray<>();
    /** OAuth providers by name. */
    public final Map<String, Object> g = new LinkedHashMap<>();
    /** The application id. */
    public final String j;

    public d_2(String aid) {
        this.j = aid;
    }

    /** What a sign-in is started with. */
    public static final class a_2 {
        public boolean disableSignUp;
        public String widget;
    }
}
