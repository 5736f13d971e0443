// Stands in for Play Core's in-app update manager. No app store runs on this host, so the store
// offers no newer version: every check answers "no update available".
package appupdate;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.tasks.Task;
import updates.StateUpdatedListener;

public final class UpdateManager {
    public final Context context;
    private final List<StateUpdatedListener> listeners = new ArrayList<>();

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** The store's answer about a newer version, delivered through the task. */
    public Task getUpdateInfo() {
        Task task = new Task();
        task.setResult(new UpdateInfo(1, 0, 0, null));
        return task;
    }

    public void registerListener(StateUpdatedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(StateUpdatedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Starts the store's update screen; with no update offered there is nothing to start. */
    public boolean startUpdateFlowForResult(UpdateInfo info, int type, Activity activity, int requestCode) {
        return info.isTypeAllowed(type);
    }

    /** Installs a downloaded update; none is ever downloaded here, so the task fails. */
    public Task completeUpdate() {
        Task task = new Task();
        task.setException(new IllegalStateException("No downloaded update to install"));
        return task;
    }
}
