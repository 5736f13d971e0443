/*
 * An RxJava consumer for ArticleMenuPopup whose type selects the job: type 0 stores a JSON element
 * as the popup's extras and sets an empty article list with it; any other type treats the value as
 * a ServicePair, updates the popup's service, then runs the actions queued under
 * ServicePair.class.
 */
package app.reading.article;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import stateevents.ServicePair;

import java.util.ArrayDeque;
import java.util.Objects;

import app.di.AppContainer;

public final class CollectionsConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final ArticleMenuPopup owner;

    public CollectionsConsumer(ArticleMenuPopup articleMenuPopup, int type) {
        this.type = type;
        this.owner = articleMenuPopup;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                this.owner.extras = (JsonElement) obj;
                this.owner.setArticleList(new JsonArray(), this.owner.extras);
                return;
            }
            default: {
                ArticleMenuPopup owner = this.owner;
                ServicePair pair = (ServicePair) obj;
                Objects.requireNonNull(owner);
                Service previousService = pair.first;
                // When the old service's name matches the popup's current one, the popup moves to
                // the new service; otherwise it takes the session's active service. E.g. pair (A,
                // B) with the popup on A gives B; with the popup on C it gives the active service.
                // owner.service must be non-null whenever pair.first is.
                if (previousService != null && previousService.name.equals(owner.service.name)) {
                    owner.service = pair.second;
                } else {
                    owner.service = AppContainer.getInstance().getSessionStore().getActiveService();
                }
                // Run the actions that were waiting for the service change
                ArrayDeque deque = (ArrayDeque) owner.pendingActions.queues.get(ServicePair.class);
                // Pops from the head until the queue is empty, so each queued action runs once.
                while (!deque.isEmpty()) {
                    ((Runnable) deque.pop()).run();
                }
                return;
            }
        }
    }
}
