// Stands in for the Piano ID SDK's Moshi adapters (its token JSON), which no registry serves.
package pianoid;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import io.piano.android.id.models.PianoIdToken;

public final class PianoJsonAdapters {

    /** Reads and writes tokens; other types are left to Moshi's own adapters. */
    public static final JsonAdapter.Factory Factory = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            if (annotations.isEmpty() && Types.getRawType(type) == PianoIdToken.class) {
                return new TokenAdapter().nullSafe();
            }
            return null;
        }
    };

    private PianoJsonAdapters() {
    }

    /**
     * A token as the server sends it: access_token, refresh_token and expires_in (seconds from
     * now); the expiry is kept as seconds since the epoch.
     */
    static final class TokenAdapter extends JsonAdapter<PianoIdToken> {
        @Override
        public PianoIdToken fromJson(JsonReader reader) throws IOException {
            String accessToken = null;
            String refreshToken = null;
            long expiresIn = 0;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (name) {
                    case "access_token":
                        accessToken = reader.nextString();
                        break;
                    case "refresh_token":
                        refreshToken = reader.nextString();
                        break;
                    case "expires_in":
                        expiresIn = reader.nextLong();
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            long now = System.currentTimeMillis() / 1000L;
            return new PianoIdToken(accessToken, refreshToken, now + expiresIn);
        }

        @Override
        public void toJson(JsonWriter writer, PianoIdToken token) throws IOException {
            long now = System.currentTimeMillis() / 1000L;
            writer.beginObject();
            writer.name("access_token").value(token.accessToken);
            writer.name("refresh_token").value(token.refreshToken);
            writer.name("expires_in").value(Math.max(0L, token.expiresAt - now));
            writer.endObject();
        }
    }
}
