/*
 * Builds the open-publication URI from the server's answer to the country and publication lookup.
 * A non-null answer sets the open path with its CID field as cid. A JSON null leaves the builder
 * untouched, so only the copied query parameters remain.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.regex.Matcher;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class OpenPublicationMapper<T, R> implements Function {

    public final Uri.Builder builder;

    public final Matcher matcher;

    public OpenPublicationMapper(Uri.Builder builder, Matcher matcher) {
        this.builder = builder;
        this.matcher = matcher;
    }

    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        if (!jsonElement.isJsonNull()) {
            this.builder.path("open");
            builder.appendQueryParameter("cid", jsonElement.getAsJsonObject().get("CID").getAsString());
            // Group 3 is the optional third path segment. It becomes date only if it is non-empty
            // and all digits, so /country/paper/latest adds no date.
            if (!TextUtils.isEmpty(this.matcher.group(3)) && TextUtils.isDigitsOnly(this.matcher.group(3))) {
                this.builder.appendQueryParameter("date", this.matcher.group(3));
            }
        }
        return builder.build();
    }
}
