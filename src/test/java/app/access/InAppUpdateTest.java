/*
 * Checks the main activity's in-app update check when no app store is available. The check must
 * fail with a Play Core install error and record no update prompt, and the home screen must still
 * be shown.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.install.InstallException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.di.AppContainer;
import app.tasks.Task;
import testsupport.AppStart;

// The launcher's in-app update check, which Play Core answers.
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    private final AppStart app = new AppStart();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void withNoStoreTheCheckAnswersNoUpdateServiceAndTheAppGoesOn() throws Exception {
        app.start();

        // The check the launcher makes on each resume.
        InAppUpdater updater = ReflectionHelpers.getField(app.main, "updateManager");
        // The updater is read by reflection from the activity's private field, and its Play Core
        // manager is asked for update info the way the launcher asks.
        Task task = updater.updateManager.getUpdateInfo();
        AppStart.waitFor(() -> task.isComplete);
        assertEquals(-9, ((InstallException) task.exception).getErrorCode());
        // With no preference for the last update prompt, the app never asked about an update.
        assertFalse(AppContainer.getInstance().getPreferences().defaultPrefs.contains("update_version_last_time_ask"));
        assertTrue(AppStart.homeShown(app.main));
    }
}
