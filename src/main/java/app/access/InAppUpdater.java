/*
 * Checks for an app update when the activity is created, starts an update flow if one is offered,
 * and shows snackbars as install progress arrives. The constructor gets a shared update manager,
 * asks it for update info with a success listener that runs on the background executor, and
 * registers itself so install states reach onStateUpdate. The listener decides whether to ask and
 * which flow type to request. startUpdate records that type in updateType, which
 * UpdateInfoListener reads later. Asks are throttled by a timestamp kept in the default
 * preferences.
 */
package app.access;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.device.AppPreferences;
import app.fensator.ServiceAccess;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;
import appupdate.UpdateModule;
import builder.ComponentBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.facebook.core.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;
import component.UpdateComponent;
import provider.LazyProvider;
import updates.StateUpdatedListener;

import java.util.Objects;

public final class InAppUpdater implements StateUpdatedListener {
    public final AppPreferences preferences = ServiceAccess.lookup("ServiceLocator.getInstance()");
    public final int requestCode = 500;
    /**
     * 345600000 ms is 4 days (4 × 24 × 3600 × 1000), the least gap between two asks.
     */
    public final int askIntervalMs = 345600000;
    /**
     * Compared against stalenessDays, not priority, so 20 or more days can pick flow type 1 for
     * lower-priority updates.
     */
    public final int minPriority = 20;
    public UpdateManager updateManager;
    public Activity activity;
    /**
     * Holds the flow type of the last successful startUpdate; before any start it is the default
     * 0.
     */
    public int updateType;

    public InAppUpdater(Activity activity) {
        this.activity = activity;
        Context context = this.activity;
        UpdateComponent updateComponent;
        // The update component is created once and shared
        synchronized (UpdateManagerFactory.class) {
            // Only the first constructor call in the process builds the component, using the
            // application context when it is non-null; later calls reuse the stored one under the
            // class lock.
            if (UpdateManagerFactory.component == null) {
                Context applicationContext;
                UpdateModule module = (UpdateModule) (new ComponentBuilder(15, null).module = new UpdateModule(
                        (applicationContext = context.getApplicationContext()) != null ? applicationContext : context, 0));
                UpdateManagerFactory.component = new UpdateComponent<>((UpdateModule) module);
            }
            updateComponent = UpdateManagerFactory.component;
        }
        UpdateManager manager = (UpdateManager) ((LazyProvider) updateComponent.managerProvider).get();
        Intrinsics.checkNotNullExpressionValue(manager, "AppUpdateManagerFactory.create(parentActivity)");
        this.updateManager = manager;
        Task task = manager.getUpdateInfo();
        OnSuccessListener listener = new OnSuccessListener() {
            @Override
            public void onSuccess(Object obj) {
                // The check below returns unless the device is online and either no ask was stored
                // (0) or more than askIntervalMs has passed. Example: last ask at T, now T + 3
                // days gives 259200000 ms, which is not above 345600000, so nothing happens.
                UpdateInfo appUpdateInfo = (UpdateInfo) obj;

                // Ask only when online and not asked within the interval
                if (!NetworkUtils.isConnectedNow() ||
                        !(InAppUpdater.this.preferences.defaultPrefs.getLong("update_version_last_time_ask", 0L) == 0 ||
                                System.currentTimeMillis() - InAppUpdater.this.preferences.defaultPrefs.getLong("update_version_last_time_ask", 0L) > InAppUpdater.this.askIntervalMs))
                    return;

                if (appUpdateInfo.availability == 2) {
                    // The timestamp is saved before any flow starts, so it also counts when no
                    // type is allowed or startUpdate throws.
                    InAppUpdater.this.preferences.defaultPrefs.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply();

                    // Priority above 3 prefers type 1 and falls back to type 0. Otherwise, type 1
                    // needs stalenessDays of at least minPriority and type 1 allowed. For example,
                    // 25 days picks 1, while 10 days or a null staleness picks 0 if type 0 is
                    // allowed.
                    if (appUpdateInfo.priority > 3) {
                        if (appUpdateInfo.isTypeAllowed(1)) {
                            startUpdate(InAppUpdater.this, appUpdateInfo, 1);
                        } else if (appUpdateInfo.isTypeAllowed(0)) {
                            startUpdate(InAppUpdater.this, appUpdateInfo, 0);
                        }
                    } else {
                        Integer priority = appUpdateInfo.stalenessDays;
                        if (priority != null && priority >= InAppUpdater.this.minPriority && appUpdateInfo.isTypeAllowed(1)) {
                            startUpdate(InAppUpdater.this, appUpdateInfo, 1);
                        } else if (appUpdateInfo.isTypeAllowed(0)) {
                            startUpdate(InAppUpdater.this, appUpdateInfo, 0);
                        }
                    }
                }
            }
        };
        Objects.requireNonNull(task);
        task.addOnSuccessListener(TaskExecutors.backgroundExecutor, listener);
        // Registered after the info request, so later install states are delivered to
        // onStateUpdate.
        this.updateManager.registerListener(this);
    }

    public static final void startUpdate(InAppUpdater updater, UpdateInfo info, int type) {
        try {
            // updateType changes only after this call returns, so a throwing call keeps the
            // previous type; the throwable is rethrown unchecked through sneakyThrow.
            updater.updateManager.startUpdateFlowForResult(info, type, updater.activity, updater.requestCode);
            updater.updateType = type;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onStateUpdate(Object obj) {
        InstallState state = (InstallState) obj;
        Intrinsics.checkNotNullParameter(state, "state");
        int status = state.installStatus();
        // Status 5 is reported as a failed installation and its error code is logged; status 11
        // offers the restart prompt; other states are ignored.
        if (status == 5) {
            View target = this.activity.findViewById(R.id.title);
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until dismissed; a
            // colour of -1 is opaque white, applied to the message text.
            Snackbar snackbar = Snackbar.make(target,
                    target.getResources().getText(com.holamx.ipad.stdviewer.R.string.update_failed), -2);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(-1);
            snackbar.show();
            Log.e("ERROR", "Update installation failed with result code: " + state.installErrorCode());
        } else if (status == 11) {
            showRestartPrompt();
        }
    }

    /**
     * Anchors an indefinite snackbar to the activity's title view; its restart action calls
     * completeUpdate on the shared manager.
     */
    public final void showRestartPrompt() {
        View target = this.activity.findViewById(R.id.title);
        Snackbar snackbar = Snackbar.make(target,
                target.getResources().getText(com.holamx.ipad.stdviewer.R.string.update_downloaded), -2);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                InAppUpdater.this.updateManager.completeUpdate();
            }
        };
        snackbar.setAction(snackbar.getContext().getText(com.holamx.ipad.stdviewer.R.string.restart), listener);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(-1);
        snackbar.show();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
