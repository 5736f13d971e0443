/*
 * Reads the IsRightToLeft flag from the Newspaper object of a JSON response and binds the stored
 * page set to the holder in that reading direction, along with the stored callbacks and page fit.
 */
package app.feed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import app.pages.PageSetData;

public class RightToLeftConsumer implements io.reactivex.functions.Consumer {
    public final IssueItemHolder holder;
    public final PageSetData pageSet;
    public final FlowBlockCallbacks callbacks;
    public final PageFitSelector pageFit;

    public RightToLeftConsumer(IssueItemHolder holder, PageSetData pageSet, FlowBlockCallbacks callbacks, PageFitSelector pageFit) {
        this.holder = holder;
        this.pageSet = pageSet;
        this.callbacks = callbacks;
        this.pageFit = pageFit;
    }

    @Override
    public void accept(Object response) throws Exception {
        // The response must be a JsonElement holding an object. If Newspaper or IsRightToLeft is
        // missing, Gson's get returns null and accept throws before anything is bound.
        JsonElement responseElement = (JsonElement) response;
        JsonObject jsonResponse = responseElement.getAsJsonObject();
        JsonObject newspaper = jsonResponse.get("Newspaper").getAsJsonObject();
        boolean isRightToLeft = newspaper.get("IsRightToLeft").getAsBoolean();

        holder.bindPageSet(pageSet, isRightToLeft, callbacks, pageFit);
    }
}
