/*
 * Turns an issue-info JSON response into a loaded issue. It reads the string field issue and hands
 * it, with the stored service, to DateFormats.loadIssue.
 */
package app.feed;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.DateFormats;
import io.reactivex.functions.Function;

public class IssueFetchFunction implements Function<JsonElement, Object> {
    public final Service service;

    public IssueFetchFunction(IssueItemHolder holder, Service service) {
        this.service = service;
    }

    @Override
    public Object apply(JsonElement json) throws Exception {
        // A response that is not a JSON object, or that lacks issue, throws here.
        final String refUri = json.getAsJsonObject().get("issue").getAsString();
        return DateFormats.loadIssue(service, refUri);
    }
}
