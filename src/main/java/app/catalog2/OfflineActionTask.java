package app.catalog2;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.offline.OfflineActionStore;
import offline.actions.OfflineAction;

/**
 * Queues an action to be sent when the device is online again: an action already queued (with
 * its id known) is rewritten, otherwise it is added. Gives the action's row id.
 */
public final class OfflineActionTask implements Callable<Long> {
    public final Long actionId;
    public final Service service;
    public final OfflineAction action;

    public OfflineActionTask(Long actionId, Service service, OfflineAction action) {
        this.actionId = actionId;
        this.service = service;
        this.action = action;
    }

    @Override
    public Long call() {
        if (actionId != null) {
            OfflineActionStore.updateAction(service, action, actionId);
            return actionId;
        }
        return OfflineActionStore.insertAction(service, action);
    }
}
