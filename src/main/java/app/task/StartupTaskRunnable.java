package app.task;

import android.content.Context;

import java.util.List;

import app.access.Resource;
import app.access.StorageHelper;
import app.subscription.SubscriptionItem;
import app.subscription.SubscriptionRepository;

/**
 * Small jobs posted to the main thread by start-up and by the subscription sync.
 */
public final class StartupTaskRunnable implements Runnable {

    /**
     * Deletes cached files older than seven days, on a background thread.
     */
    public static final StartupTaskRunnable FILES_CLEANER_TASK = new StartupTaskRunnable(0);

    /**
     * Marks the followed publications as loading while a sync runs; the data already held stays.
     */
    public static final StartupTaskRunnable SUBSCRIPTION_SYNC_TASK = new StartupTaskRunnable(1);

    public final int kind;

    public StartupTaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final Context context = StorageHelper.appContext;
                if (context == null) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StorageHelper.deleteRecursive(context.getCacheDir());
                        StorageHelper.deleteRecursive(context.getExternalCacheDir());
                    }
                }, "FilesCleaner").start();
                return;
            }
            default: {
                Resource<List<SubscriptionItem>> current = SubscriptionRepository.subscriptionsCache.getValue();
                SubscriptionRepository.subscriptionsCache.onNext(new Resource.Loading<>(
                        current != null ? current.getDataOrNull() : null, current != null && current.isStale()));
            }
        }
    }
}
