/*
 * RxJava mapping function that turns a JSON response into an issue by passing the object's "issue"
 * string and the stored service to DateFormats.getIssue.
 */
package app.feed;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.DateFormats;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class IssueJsonMapper<T, R> implements Function {
    public final Service service;

    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;

        Service service = this.service;
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        // Throws if the element is not a JSON object or has no issue member.
        return DateFormats.getIssue(service, jsonElement.getAsJsonObject().get("issue").getAsString());
    }

    public IssueJsonMapper(Service service) {
        super();
        this.service = service;
    }
}
