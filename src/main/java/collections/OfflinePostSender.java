package collections;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.di.AppContainer;
import app.logging.AppLog;
import app.offline.OfflineActionStore;
import io.reactivex.functions.Consumer;

/**
 * Sends the post written while offline (the draft read back from post_draft_cache) to the posts
 * API once the device is online again. The draft file is deleted when the server has taken it;
 * a failed send keeps it for the next replay.
 */
public final class OfflinePostSender implements Consumer<JsonElement> {

    public final OfflineActionStore store;
    /** Whether the user asked for the post to be published when back online. */
    public final boolean postOffline;
    public final Service service;

    public OfflinePostSender(OfflineActionStore store, boolean postOffline, Service service) {
        this.store = store;
        this.postOffline = postOffline;
        this.service = service;
    }

    @Override
    public void accept(JsonElement draft) {
        ApiRequest request = new ApiRequest(service, "posts");
        request.setBody(draft);
        store.disposables.add(request.post().subscribe(reply -> {
            AppContainer.getInstance().appContext.deleteFile("post_draft_cache");
        }, error -> AppLog.logThrowable("OfflinePostSender", error)));
    }
}
