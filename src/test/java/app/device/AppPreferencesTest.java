/*
 * Checks how the second flag of AppPreferences.setIxnoTor decides whether a call may change the
 * stored value.
 */
package app.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The app's own Application does not compile yet (README): a plain one hosts this test.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void anAutomaticChangeNeverOverridesTheAutoDeliveryTheUserSetByHand() {
        Context context = RuntimeEnvironment.getApplication();
        // The last two collaborators are null; these calls work without them.
        AppPreferences preferences = new AppPreferences(context, new AppSettings(context), null, null);

        preferences.setIxnoTor(true, false);
        assertTrue(preferences.isIxnoTor());

        // After a call whose second argument is true sets false, a call with false as second
        // argument leaves the value unchanged, while another call with true changes it again.
        preferences.setIxnoTor(false, true);
        preferences.setIxnoTor(true, false);
        assertFalse(preferences.isIxnoTor());

        preferences.setIxnoTor(true, true);
        assertTrue(preferences.isIxnoTor());
    }
}
