package reader;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

/**
 * Brings the reader's download progress up to date after a library change.
 */
public final class RefreshRunnable implements Runnable {
    public final DocumentReaderActivity activity;

    public RefreshRunnable(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.updateProgress();
    }
}
