// Stands in for the Piano ID SDK's client under its obfuscated name: the application id, the OAuth providers, the resolved host and the errors handed from the sign-in screen.
package app.piano;

import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import com.squareup.moshi.Moshi;

import io.piano.android.id.PianoIdException;
import io.piano.android.id.models.PianoIdApi;

public final class d_2 {

    /** The resolved Piano host, once known. */
    public qo.HttpUrl e;
    /** Errors by the code the sign-in screen returns. */
    public final SparseArray<PianoIdException> f = new SparseArray<>();
    /** OAuth providers by name. */
    public final Map<String, Object> g = new LinkedHashMap<>();
    /** The application id. */
    public final String j;

    /** The service that resolves the sign-in host; null when built from the id alone. */
    public final PianoIdApi api;
    /** Reads the SDK's JSON (tokens); null when built from the id alone. */
    public final Moshi moshi;

    public d_2(String aid) {
        this(null, null, aid);
    }

    public d_2(PianoIdApi api, Moshi moshi, String aid) {
        this.api = api;
        this.moshi = moshi;
        this.j = aid;
    }

    /** Registers a sign-in provider under its name; a later one of the same name replaces it. */
    public void addProvider(OAuthProvider provider) {
        g.put(provider.getName(), provider);
    }

    /** What a sign-in is started with. */
    public static final class a_2 {
        public boolean disableSignUp;
        public String widget;
    }
}
