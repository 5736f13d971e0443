/*
 * Stores a comment report as an offline action, updating an existing one or adding a new one. It
 * builds the action from the collection id, action name and flags, then asks the store for a
 * matching stored action. If one exists, that row is updated by its actionId; otherwise the action
 * is inserted. The Long the store returns for either path is the callable's result.
 */
package collections;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.offline.OfflineActionStore;
import offline.actions.CommentReportAction;

public final class ActionLookupCallable implements Callable {

    public final String collectionId;
    public final String action;
    public final int flags;
    public final Service service;

    public ActionLookupCallable(String collectionId, String action, int flags, Service service) {
        this.collectionId = collectionId;
        this.action = action;
        this.flags = flags;
        this.service = service;
    }

    @Override
    public final Object call() {
        final CommentReportAction action = new CommentReportAction(collectionId, this.action, flags);
        final CommentReportAction existingAction = (CommentReportAction) OfflineActionStore.findAction(action, service);
        final Long result;
        if (existingAction == null) {
            result = OfflineActionStore.insertAction(service, action);
        } else {
            result = OfflineActionStore.updateAction(service, action, existingAction.actionId);
        }
        return result;
    }
}
