package content;

import hotspot.HotspotManager;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import dagger.Lazy;

/**
 * The start-up sync of the hotspot content: asks the server for the status of the hotspot the
 * device is on (a blocking call, so it runs on the scheduler the Completable subscribes on), unless
 * hotspots are switched off in this app.
 */
public final class ContentSyncTask implements CompletableOnSubscribe {
    public final Lazy<HotspotManager> hotspotManager;
    public final boolean force;

    public ContentSyncTask(Lazy<HotspotManager> hotspotManager, boolean force) {
        this.hotspotManager = hotspotManager;
        this.force = force;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        HotspotManager manager = hotspotManager.get();
        if (!manager.isAppDisabled()) {
            manager.fetchHotspotStatus();
        }
        emitter.onComplete();
    }
}
