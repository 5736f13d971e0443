/*
 * Runs one of twenty unrelated jobs as a Runnable, chosen by taskId. Each constructor overload
 * stores its argument in target and fixes the id, and run() casts target back to that type in the
 * matching branch. The jobs include billing listener callbacks, saving a string queue to
 * SharedPreferences, asset pack marking and scanning, connection failures, timeouts, wake lock
 * release, session pings, a feature usage upload, a background event, and priority reset for
 * BillingThreadFactory threads. Every id a constructor sets has a branch.
 */
package billing3;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import availability.AvailabilityHelper;
import availability.AvailabilityUtils;

import castmedia.PlaybackController;

import castrequest.RequestTracker;

import castsession.SessionInfo;
import castsession.SessionPinger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.d2_2;
import com.google.android.gms.internal.cast.g2;
import com.google.android.gms.internal.cast.l2_2;
import com.google.android.gms.internal.cast.m3_2;
import com.google.android.gms.internal.cast.n1_2;
import com.google.android.gms.internal.cast.o3_2;
import com.google.android.gms.internal.cast.t0_2;
import com.google.android.gms.internal.cast.u3_2;

import connection.ConnectionFailureDispatcher;
import connection.ConnectionFailureHandler;
import connection.ServiceManager;

import measurement.BackgroundTask;
import measurement.SessionManager;

import messaging.IntentDispatcher;
import messaging.PreferencesQueue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import packs.PackFailureListener;
import packs.PackLocation;
import packs.PackScanTask;
import packs.PackService;
import packs.PackSuccessListener;

import packtasks.ExecutorListener;
import packtasks.PackTask;

import com.google.android.gms.tasks.TaskCompletionSource;
import taskhelpers.TaskCallback;

import wakelock.TimedWakeLock;

public final class TaskRunnable implements Runnable {
    /**
     * Argument of whichever constructor ran; run() casts it to that constructor's parameter type,
     * so it must keep that type.
     */
    public Object target;
    public final int taskId;

    public TaskRunnable(SkuDetailsListener skuDetailsListener) {
        this.taskId = 0;
        this.target = skuDetailsListener;
    }

    public TaskRunnable(PurchaseHistoryListener purchaseHistoryListener) {
        this.taskId = 1;
        this.target = purchaseHistoryListener;
    }

    public TaskRunnable(ResultListener resultListener) {
        this.taskId = 2;
        this.target = resultListener;
    }

    public TaskRunnable(PlaybackController playbackController) {
        this.taskId = 3;
        this.target = playbackController;
    }

    public TaskRunnable(RequestTracker requestTracker) {
        this.taskId = 5;
        this.target = requestTracker;
    }

    public TaskRunnable(TaskCompletionSource pendingResult) {
        this.taskId = 6;
        this.target = pendingResult;
    }

    public TaskRunnable(com.google.android.gms.common.api.internal.m_2 notificationTask) {
        this.taskId = 7;
        this.target = notificationTask;
    }

    public TaskRunnable(com.google.android.gms.common.api.internal.r_2 apiTask) {
        this.taskId = 8;
        this.target = apiTask;
    }

    public TaskRunnable(Runnable runnable) {
        this.taskId = 12;
        this.target = runnable;
    }

    public TaskRunnable(SessionPinger sessionPinger) {
        this.taskId = 13;
        this.target = sessionPinger;
    }

    public TaskRunnable(o3_2 usageReporter) {
        this.taskId = 14;
        this.target = usageReporter;
    }

    public TaskRunnable(BackgroundTask backgroundTask) {
        this.taskId = 15;
        this.target = backgroundTask;
    }

    public TaskRunnable(TimedWakeLock wakeLock) {
        this.taskId = 16;
        this.target = wakeLock;
    }

    public TaskRunnable(com.google.android.gms.tasks.f_2 callbackHolder) {
        this.taskId = 17;
        this.target = callbackHolder;
    }

    public TaskRunnable(com.google.android.play.core.assetpacks.b_2 packStorage) {
        this.taskId = 18;
        this.target = packStorage;
    }

    public TaskRunnable(PackScanTask packScanTask) {
        this.taskId = 19;
        this.target = packScanTask;
    }

    public TaskRunnable(ServiceManager serviceManager) {
        this.taskId = 10;
        this.target = serviceManager;
    }

    public TaskRunnable(com.google.android.gms.common.api.internal.j_2 apiClient) {
        this.taskId = 11;
        this.target = apiClient;
    }

    public TaskRunnable(PreferencesQueue preferencesQueue) {
        this.taskId = 20;
        this.target = preferencesQueue;
    }

    public TaskRunnable(IntentDispatcher.PendingRequest pendingRequest) {
        this.taskId = 21;
        this.target = pendingRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        if (i == 20) {
            PreferencesQueue queue = (PreferencesQueue) this.target;
            // Under the queue's monitor, every entry is written followed by the separator. Entries
            // "a" and "b" with separator "," store "a,b,", and an empty queue stores "". commit()
            // writes synchronously while the lock is held, so the stored text matches one
            // snapshot.
            synchronized (queue.queue) {
                SharedPreferences.Editor edit = queue.preferences.edit();
                String key = queue.key;
                StringBuilder sb = new StringBuilder();
                for (String entry : queue.queue) {
                    sb.append(entry).append(queue.separator);
                }
                edit.putString(key, sb.toString()).commit();
            }
        } else if (i == 21) {
            IntentDispatcher.PendingRequest request = (IntentDispatcher.PendingRequest) this.target;
            String action = request.intent.getAction();
            // Capacity is the action length plus 61, the combined length of the two fixed texts
            // (41 + 20). A null action counts as the 4 characters of "null", which append also
            // writes.
            int length = String.valueOf(action).length();
            Log.w("FirebaseMessaging", new StringBuilder(length + 61).append("Service took too long to process intent: ").append(action).append(" App may get closed.").toString());
            request.finish();
        } else if (i == 18) {
            com.google.android.play.core.assetpacks.b_2 packStorage = (com.google.android.play.core.assetpacks.b_2) this.target;
            // Entries whose listFiles() is null are skipped, which File returns for a
            // non-directory or an I/O error.
            for (File packDir : (ArrayList<File>) packStorage.h()) {
                if (packDir.listFiles() != null) {
                    com.google.android.play.core.assetpacks.b_2.i(packDir);
                    long version = com.google.android.play.core.assetpacks.b_2.d(packDir, false);
                    // When d's value for the directory differs from b.a(), an empty stale.tmp is
                    // created in the subdirectory named after that value, e.g. dir/3/stale.tmp for
                    // value 3. A failed write is only logged.
                    if (packStorage.b.a() != version) {
                        File staleMarker = new File(new File(packDir, String.valueOf(version)), "stale.tmp");
                        try {
                            staleMarker.createNewFile();
                        } catch (IOException ignored) {
                            com.google.android.play.core.assetpacks.b_2.c.c("Could not write staleness marker.");
                        }
                    }
                    // After the marker step, each child of the directory is also passed to b_2.i.
                    for (File child : packDir.listFiles()) {
                        com.google.android.play.core.assetpacks.b_2.i(child);
                    }
                }
            }
        } else if (i == 19) {
            PackScanTask scanTask = (PackScanTask) this.target;
            PackService packService = (PackService) scanTask.serviceProvider.zza();
            com.google.android.play.core.assetpacks.b_2 packStorage = scanTask.storage;
            // Throws NullPointerException before any scanning if the task has no storage.
            Objects.requireNonNull(packStorage);
            HashMap hashMap = new HashMap();
            HashMap locations = new HashMap();
            try {
                for (File packDir : (ArrayList<File>) packStorage.h()) {
                    String packPath = packStorage.u(packDir.getName());
                    PackLocation location = null;
                    // A directory is recorded only if u returns a path and that path has an assets
                    // subdirectory; the location keeps the canonical assets path.
                    if (packPath != null) {
                        File assetsDir = new File(packPath, "assets");
                        if (assetsDir.isDirectory()) {
                            location = new PackLocation(0, packPath, assetsDir.getCanonicalPath());
                        } else {
                            com.google.android.play.core.assetpacks.b_2.c.c("Failed to find assets directory: %s", assetsDir);
                        }
                    }
                    if (location != null) {
                        locations.put(packDir.getName(), location);
                    }
                }
            } catch (IOException e) {
                com.google.android.play.core.assetpacks.b_2.c.c("Could not process directory while scanning installed packs: %s", e);
            }
            // Only names that got a location are sent to syncPacks, each mapped to l(name).
            for (String packName : (Set<String>) locations.keySet()) {
                hashMap.put(packName, packStorage.l(packName));
            }
            PackTask task = packService.syncPacks(hashMap);
            Executor executor = (Executor) scanTask.executorProvider.zza();
            com.google.android.play.core.assetpacks.b_2 listenerStorage = scanTask.storage;
            Objects.requireNonNull(listenerStorage);
            // The success listener goes through addOnSuccessListener and the failure listener is
            // appended to task.listeners directly; both are attached before dispatch() is called.
            task.addOnSuccessListener(executor, new PackSuccessListener(listenerStorage));
            Executor failureExecutor = (Executor) scanTask.executorProvider.zza();
            PackFailureListener failureListener = PackFailureListener.INSTANCE;
            task.listeners.add(new ExecutorListener(failureExecutor, failureListener));
            task.dispatch();
        } else if (i == 10) {
            ConnectionFailureHandler failureHandler = ((ServiceManager) this.target).failureHandler;
            // The handler must be a ConnectionFailureDispatcher or the cast throws
            // ClassCastException; it receives a new ConnectionResult built with code 4.
            ConnectionResult result = new ConnectionResult(4);
            ((ConnectionFailureDispatcher) failureHandler).onConnectionFailed(result);
        } else if (i == 11) {
            com.google.android.gms.common.api.internal.j_2 apiClient = (com.google.android.gms.common.api.internal.j_2) this.target;
            // unlock() sits in finally, so m is unlocked even when o throws.
            apiClient.m.lock();
            try {
                com.google.android.gms.common.api.internal.j_2.o(apiClient);
            } finally {
                apiClient.m.unlock();
            }
        } else if (i == 3) {
            ((PlaybackController) this.target).refresh(false);
        } else if (i == 0) {
            SkuDetailsListener skuDetailsListener = (SkuDetailsListener) this.target;
            // Branches 0, 1 and 2 each report the static j_2.n result; the two list callbacks get
            // a null list, so their listeners must accept null.
            skuDetailsListener.onSkuDetailsResponse(com.android.billingclient.api.j_2.n, null);
        } else if (i == 1) {
            PurchaseHistoryListener purchaseHistoryListener = (PurchaseHistoryListener) this.target;
            purchaseHistoryListener.onPurchaseHistoryResponse(com.android.billingclient.api.j_2.n, null);
        } else if (i == 2) {
            ResultListener resultListener = (ResultListener) this.target;
            resultListener.onResult(com.android.billingclient.api.j_2.n);
        } else if (i == 5) {
            RequestTracker tracker = (RequestTracker) this.target;
            Objects.requireNonNull(tracker);
            // Under the shared RequestTracker.LOCK, the tracker is completed with 15 only while
            // requestId isn't -1.
            synchronized (RequestTracker.LOCK) {
                if (tracker.requestId != -1) {
                    tracker.complete(15);
                }
            }
        } else if (i == 6) {
            // trySetException succeeds only if the task isn't already complete, so "No response"
            // is logged only when this timeout finishes it; a task completed earlier keeps its
            // result.
            if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                Log.w("Rpc", "No response");
            }
        } else if (i == 7) {
            com.google.android.gms.common.api.internal.m_2 notificationTask = (com.google.android.gms.common.api.internal.m_2) this.target;
            AvailabilityHelper availabilityHelper = notificationTask.d;
            Context context = notificationTask.c;
            Objects.requireNonNull(availabilityHelper);
            // getAndSet(true) lets only the first run that finds the flag false cancel
            // notification 10436; later runs skip it. A SecurityException from the cancel is
            // swallowed.
            if (!AvailabilityUtils.notificationCanceled.getAndSet(true)) {
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                    if (notificationManager != null) {
                        notificationManager.cancel(10436);
                    }
                } catch (SecurityException ignored) {
                }
            }
        } else if (i == 8) {
            ((com.google.android.gms.common.api.internal.r_2) this.target).i();
        } else if (i == 13) {
            SessionPinger pinger = (SessionPinger) this.target;
            SessionInfo session = pinger.session;
            // The ping is logged only while a session exists, but the task reposts itself 300000
            // ms (five minutes) later either way, so pinging keeps recurring.
            if (session != null) {
                pinger.eventLogger.a(u3_2.a(session), t0_2.APP_SESSION_PING);
            }
            pinger.handler.postDelayed(pinger.pingTask, 300000L);
        } else if (i == 14) {
            o3_2 usageReporter = (o3_2) this.target;
            // Nothing happens while g is empty.
            if (!usageReporter.g.isEmpty()) {
                // The wait is 48 hours (172800000 ms) when h equals g and 24 hours (86400000 ms)
                // otherwise, and f of 0 forces an upload. With f = 1000 and a clock of 86401000,
                // 24 hours have passed, so a run with h unequal to g uploads and one with h equal
                // to g waits.
                long interval = usageReporter.h.equals(usageReporter.g) ? 172800000L : 86400000L;
                long currentTimeMillis = System.currentTimeMillis();
                long lastReport = usageReporter.f;
                if (lastReport == 0 || currentTimeMillis - lastReport >= interval) {
                    o3_2.i.a("Upload the feature usage report.");
                    // The event is built inside out: g2 with tag j and id c, then d2_2 with a copy
                    // of g plus that g2, then l2_2 around it, which goes to a.a as
                    // API_USAGE_REPORT. Each setter is preceded by the same c check and l() call
                    // on its builder.
                    m3_2.a_2 infoBuilder = g2.p();
                    String tag = o3_2.j;
                    if (infoBuilder.c) {
                        infoBuilder.l();
                        infoBuilder.c = false;
                    }
                    g2.o((g2) infoBuilder.b, tag);
                    String id = usageReporter.c;
                    if (infoBuilder.c) {
                        infoBuilder.l();
                        infoBuilder.c = false;
                    }
                    g2.n((g2) infoBuilder.b, id);
                    g2 info = (g2) infoBuilder.n();
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(usageReporter.g);
                    m3_2.a_2 usageBuilder = d2_2.p();
                    if (usageBuilder.c) {
                        usageBuilder.l();
                        usageBuilder.c = false;
                    }
                    d2_2.o((d2_2) usageBuilder.b, arrayList);
                    if (usageBuilder.c) {
                        usageBuilder.l();
                        usageBuilder.c = false;
                    }
                    d2_2.n((d2_2) usageBuilder.b, info);
                    d2_2 usageData = (d2_2) usageBuilder.n();
                    m3_2.a_2 eventBuilder = l2_2.v();
                    if (eventBuilder.c) {
                        eventBuilder.l();
                        eventBuilder.c = false;
                    }
                    l2_2.q((l2_2) eventBuilder.b, usageData);
                    l2_2 event = (l2_2) eventBuilder.n();
                    usageReporter.a.a(event, t0_2.API_USAGE_REPORT);
                    SharedPreferences.Editor editor = usageReporter.b.edit();
                    // Only when h differs from g: h becomes a copy of g, and for each feature
                    // whose key from c differs from the one b builds, a nonzero stored timestamp
                    // is moved to the new key; a zero one is just removed.
                    if (!usageReporter.h.equals(usageReporter.g)) {
                        HashSet reported = new HashSet(usageReporter.g);
                        usageReporter.h = reported;
                        for (n1_2 feature : (HashSet<n1_2>) reported) {
                            String featureId = Integer.toString(feature.zzfw());
                            String oldKey = usageReporter.c(featureId);
                            String newKey = o3_2.b("feature_usage_timestamp_reported_feature_", featureId);
                            if (!TextUtils.equals(oldKey, newKey)) {
                                long timestamp = usageReporter.b.getLong(oldKey, 0L);
                                editor.remove(oldKey);
                                if (timestamp != 0) {
                                    editor.putLong(newKey, timestamp);
                                }
                            }
                        }
                    }
                    // f and the saved time both take this run's clock reading; this apply() also
                    // writes the key moves queued on the same editor, asynchronously.
                    usageReporter.f = currentTimeMillis;
                    editor.putLong("feature_usage_last_report_time", currentTimeMillis).apply();
                }
            }
        } else if (i == 16) {
            TimedWakeLock wakeLock = (TimedWakeLock) this.target;
            // Under the wake lock's monitor, a held lock gets an error log and clearReferences();
            // if still held, refCount is set to 1 so the single release(0) call starts from one
            // outstanding reference.
            synchronized (wakeLock.lock) {
                if (wakeLock.isHeld()) {
                    Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                    wakeLock.clearReferences();
                    if (wakeLock.isHeld()) {
                        wakeLock.refCount = 1;
                        wakeLock.release(0);
                    }
                }
            }
        } else if (i == 15) {
            BackgroundTask backgroundTask = (BackgroundTask) this.target;
            androidx.appcompat.widget.m_2 owner = backgroundTask.owner;
            long timestamp = backgroundTask.timestamp;
            long elapsedTime = backgroundTask.elapsedTime;
            ((SessionManager) owner.c).ensureWorkerThread();
            ((SessionManager) owner.c).host.logger().verbose.log("Application going to the background");
            ((SessionManager) owner.c).host.preferences().backgrounded.set(true);
            Bundle bundle = new Bundle();
            // When the config feature is off, the pending session timer task is canceled and the
            // timer updated with elapsedTime before the "_ab" event is logged under "auto" with an
            // empty Bundle.
            if (!((SessionManager) owner.c).host.config.isFeatureEnabled()) {
                ((SessionManager) owner.c).sessionTimer.pendingTask.cancel();
                ((SessionManager) owner.c).sessionTimer.update(false, false, elapsedTime);
            }
            ((SessionManager) owner.c).host.events().logEvent("auto", "_ab", timestamp, bundle);
        } else if (i == 12) {
            // Priority 0 is Android's default; it is set on the running thread right before the
            // wrapped runnable runs, which is how BillingThreadFactory's fixed-name threads start
            // their work.
            android.os.Process.setThreadPriority(0);
            ((Runnable) this.target).run();
        } else if (i == 17) {
            com.google.android.gms.tasks.f_2 callbackHolder = (com.google.android.gms.tasks.f_2) this.target;
            // The null check and notifyListener both run inside b's monitor; a null c means no
            // call.
            synchronized (callbackHolder.b) {
                TaskCallback callback = callbackHolder.c;
                if (callback != null) {
                    callback.notifyListener();
                }
            }
        }
    }
}
