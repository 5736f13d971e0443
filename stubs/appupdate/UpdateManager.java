// Stands in for Play Core's in-app update manager under the name and members the code uses: it
// hands each call on to Play Core's own manager (AppUpdateManagerFactory), whose tasks it passes
// back as the code's tasks. Where no app store runs, Play Core's check fails (no update service).
package appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.HashMap;
import java.util.Map;

import app.tasks.Task;
import updates.StateUpdatedListener;

public final class UpdateManager {
    public final Context context;
    public final AppUpdateManager manager;
    private final Map<StateUpdatedListener, InstallStateUpdatedListener> listeners = new HashMap<>();

    public UpdateManager(Context context) {
        this.context = context;
        this.manager = AppUpdateManagerFactory.create(context);
    }

    /** The store's answer about a newer version, delivered through the task. */
    public Task getUpdateInfo() {
        Task task = new Task();
        manager.getAppUpdateInfo()
                .addOnSuccessListener(info -> task.setResult(new UpdateInfo(info)))
                .addOnFailureListener(task::setException);
        return task;
    }

    public void registerListener(StateUpdatedListener listener) {
        InstallStateUpdatedListener installListener = listener::onStateUpdate;
        synchronized (listeners) {
            listeners.put(listener, installListener);
        }
        manager.registerListener(installListener);
    }

    public void unregisterListener(StateUpdatedListener listener) {
        InstallStateUpdatedListener installListener;
        synchronized (listeners) {
            installListener = listeners.remove(listener);
        }
        if (installListener != null) {
            manager.unregisterListener(installListener);
        }
    }

    /** Starts the store's update screen of the given type (0 flexible, 1 immediate). */
    public boolean startUpdateFlowForResult(UpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return manager.startUpdateFlowForResult(info.info, type, activity, requestCode);
    }

    /** Installs a downloaded flexible update. */
    public Task completeUpdate() {
        Task task = new Task();
        manager.completeUpdate()
                .addOnSuccessListener(done -> task.setResult(null))
                .addOnFailureListener(task::setException);
        return task;
    }
}
