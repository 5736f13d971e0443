/*
 * Checks how a MyLibraryItem's stored progress, its state flags and its lock combine into the
 * offline, complete and progress answers: complete flags raise the shown progress to 100 and stop
 * a new download, and a lock hides both completeness and offline use.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The app's own Application does not compile yet (README): a plain one hosts this test.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class IssueDownloadStateTest {

    @Test
    public void aCompleteIssueShowsFullProgressAndIsNotQueuedAgainButALockedOneIsNeitherCompleteNorOffline() {
        MyLibraryItem issue = new MyLibraryItem();
        issue.progress.set(40);
        // an offline copy of some parts only
        issue.stateFlags.set(0x40);
        assertTrue(issue.isAvailableOffline());
        assertFalse(issue.isFullyDownloaded());
        assertEquals(40, issue.getProgress());

        // Replacing the flags, the item now reports 100 although the stored progress is still 40.
        issue.stateFlags.set(1);
        assertEquals(100, issue.getProgress());
        // Queueing an already complete issue leaves it neither pending nor downloading.
        issue.queueDownload(false);
        assertFalse(issue.isUpdatePending());
        assertFalse(issue.isDownloading());

        // With the lock set, the stored 40 shows again.
        issue.isLocked = true;
        assertFalse(issue.isFullyDownloaded());
        assertFalse(issue.isAvailableOffline());
        assertEquals(40, issue.getProgress());
    }
}
