/*
 * Given the id of an uploaded image, closes the upload's input stream and posts that id with the
 * stored transformations to the current profile's background image endpoint, returning the result
 * of post.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import io.reactivex.functions.Function;
import streams.StreamUtils;

import java.io.InputStream;

public final class BackgroundImageUpdater implements Function {
    public BackgroundImageUpdater(InputStream stream, Service service, JsonElement jsonElement) {
        this.stream = stream;
        this.service = service;
        this.transformations = jsonElement;
    }

    @Override
    public final Object apply(Object o) {
        String str = (String) o;
        // The stream is closed before the request is built, so it is released even if building or
        // posting fails.
        StreamUtils.close(this.stream);
        RestRequest request = new RestRequest(this.service, "v1/social/profiles/current/backgroundimage");
        JsonObject jObject = new JsonObject();
        jObject.addProperty("imageId", str);
        // Gson stores a null transformations value as JSON null.
        jObject.add("transformations", this.transformations);
        request.setBody(jObject);
        return request.post();
    }

    public final Service service;
    public final InputStream stream;
    public final JsonElement transformations;
}
