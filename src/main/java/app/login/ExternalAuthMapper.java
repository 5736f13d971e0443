/*
 * RxJava mapping step that turns a request key into an external-auth request carrying a Piano ID
 * access token. It returns the request's mapped result as the next stage of the chain.
 */
package app.login;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.JsonApiRequest;

import io.piano.android.id.models.PianoIdToken;

import io.reactivex.functions.Function;

import app.catalog2.ValueMapper;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalAuthMapper<T, R> implements Function {
    public final Service service;

    public final PianoIdToken token;

    public ExternalAuthMapper(Service service, PianoIdToken pianoIdToken) {
        this.service = service;
        this.token = pianoIdToken;
    }

    /**
     * The body sent is {Key: key, Data: {token: access token, source: "PIANOID", user: null}}. A
     * null token object sends a null token property.
     */
    @Override
    public Object apply(Object key) {
        String requestKey = (String) key;
        Intrinsics.checkNotNullParameter(requestKey, "it");
        Service service = this.service;
        PianoIdToken token = this.token;
        String tokenProperty = "token";
        String accessToken = token != null ? token.accessToken : null;
        JsonObject data = new JsonObject();
        data.addProperty(tokenProperty, accessToken);
        data.addProperty("source", "PIANOID");
        data.add("user", null);
        JsonObject body = new JsonObject();
        body.addProperty("Key", requestKey);
        body.add("Data", data);
        JsonApiRequest req = new JsonApiRequest(service, "ExternalAuth/AuthorizeExtAuth");
        req.setBody(body);
        // The result of the executed request passes through a ValueMapper built from the same
        // request key.
        return req.execute().map(new ValueMapper(requestKey, 1));
    }
}
