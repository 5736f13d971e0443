package app.library.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.di.AppContainer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The app's own Application does not compile yet (README): a plain one hosts the app's container.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class DownloadedIssueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void dropContainer() {
        AppContainer.instance = null;
    }

    @Test
    public void aStoredIssueCountsAsDownloadedOnlyOnceThePartsItNeedsAreThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manifest carries no version; the build gives the package one
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        AppContainer.initialize(app);
        File queue = new File(folder.getRoot(), "queue");
        queue.mkdirs();
        Files.write(new File(queue, "42.xml").toPath(), ("<m42><issue-id>i-42</issue-id><DocumentInfo><Pages>"
                + "<Page>1</Page><Page>2</Page><Page>3</Page></Pages></DocumentInfo></m42>")
                .getBytes(StandardCharsets.UTF_8));

        DownloadedIssue issue = new DownloadedIssue(folder.getRoot().getPath(), 42);
        assertEquals("i-42", issue.getIssueId());
        assertEquals(3, issue.getPageCount());
        // none of its parts is on disk
        assertFalse(issue.isFullyDownloaded());

        // all parts but the smart-reading ones (0x208) complete an issue read without smart reading
        issue.stateFlags.set(issue.capabilityMask ^ 0x208);
        issue.enableSmart = true;
        issue.updateStateFlags();
        assertFalse(issue.isFullyDownloaded());
        issue.enableSmart = false;
        issue.updateStateFlags();
        assertTrue(issue.isFullyDownloaded());
        assertEquals(100, issue.getProgress());

        issue.isLocked = true;
        assertFalse(issue.isFullyDownloaded());
        assertFalse(issue.isAvailableOffline());
    }
}
