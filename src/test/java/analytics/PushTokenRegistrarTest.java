/*
 * Checks that PushTokenRegistrar hands a token to Appboy and stores it only when it differs from
 * the token saved in the push preferences.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.Appboy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PushTokenRegistrarTest {

    @Test
    public void aPushTokenIsRegisteredOnlyWhenItChanges() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("push", 0);
        // commit writes at once, so the registrar sees the saved token when it is built.
        prefs.edit().putString("pushToken", "known").commit();
        PushTokenRegistrar registrar = new PushTokenRegistrar(context, prefs);

        registrar.onToken("known");
        // A token equal to the saved one leaves Appboy with no registered token.
        assertNull(Appboy.getInstance(context).getRegisteredPushToken());

        registrar.onToken("fresh");
        assertEquals("fresh", Appboy.getInstance(context).getRegisteredPushToken());
        // The new token also replaces the saved one, so a later call with it would be skipped.
        assertEquals("fresh", prefs.getString("pushToken", null));
    }
}
