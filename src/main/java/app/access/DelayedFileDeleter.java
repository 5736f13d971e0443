/*
 * Deletes the app's data folder on external storage, named by StorageHelper.dataDirName, as a
 * cancellable task, optionally after a pause. Nothing happens if external storage or the folder is
 * absent when the task starts.
 */
package app.access;

import android.os.Environment;
import java.io.File;
import streams.StreamUtils;

public class DelayedFileDeleter extends TaskExecutor.CancellableTask {
    public final long delayMs;

    public DelayedFileDeleter(String name, long delayMs) {
        super(name);
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        File extDir = Environment.getExternalStorageDirectory();
        if (extDir == null) return;
        File dataDir = new File(extDir, StorageHelper.dataDirName);
        if (!dataDir.exists()) return;
        // A delay of zero or less deletes at once; an interrupt during the sleep abandons the
        // deletion entirely.
        if (delayMs > 0) {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
                return;
            }
        }
        StreamUtils.delete(dataDir);
    }
}
