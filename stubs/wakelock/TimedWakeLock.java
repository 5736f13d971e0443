// Stands in for Google Play services' reference-counted wake lock with a timeout (held through the platform's PowerManager).
package wakelock;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public final class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    /** How many acquisitions are not yet released. */
    public int refCount;
    /** Acquisitions per holder name, dropped together by clearReferences. */
    private final Map<String, Integer> references = new HashMap<>();
    private final PowerManager.WakeLock wakeLock;

    public TimedWakeLock(Context context, String tag) {
        this.tag = tag;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager != null ? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag) : null;
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
        }
    }

    public boolean isHeld() {
        synchronized (lock) {
            return refCount > 0;
        }
    }

    /** Forgets the acquisitions made under holder names; unnamed ones stay counted. */
    public void clearReferences() {
        synchronized (lock) {
            for (int count : references.values()) {
                refCount = Math.max(0, refCount - count);
            }
            references.clear();
            if (refCount == 0 && wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /** Gives back one acquisition; the platform lock goes when none is left. */
    public void release(int flags) {
        synchronized (lock) {
            if (refCount > 0) {
                refCount--;
            }
            if (refCount == 0 && wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release(flags);
            }
        }
    }
}
