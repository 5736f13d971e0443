/*
 * Checks that a screen hit sent to Google Analytics carries the screen name but none of the
 * reader's personal details. The test puts an e-mail address and a first name into the current
 * service's subscription state, turns Google Analytics on in the app settings, tracks one screen
 * with a new AnalyticsTracker2, and then searches the newest sent hit for either value.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.access.SubscriptionState;
import app.device.AppSettings;
import app.di.AppContainer;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppStart;

// Runs under the manifest's own Application (App), against the server stand-in started in-process.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTracker2Test {

    private final AppStart app = new AppStart();

    /**
     * Runs after every test, failed ones too, so the started app is stopped before the next test
     * starts it again.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void aScreenHitCarriesNeitherTheReadersEmailNorName() throws Exception {
        app.start();
        AppContainer container = AppContainer.getInstance();
        Service service = container.getSessionStore().getCurrentService();
        assertNotNull(service);
        SubscriptionState state = new SubscriptionState();
        state.userEmail = "robin.reader@example.com";
        state.firstName = "Robin";
        // The service's entitlements now hold the personal details that the hit must not pick up.
        service.entitlements = state;
        AppSettings settings = container.getAppConfiguration();
        settings.analyticsSettings.isEnableGoogleAnalytics = true;
        settings.analyticsSettings.googleAnalyticsWebId = "UA-1-1";
        Context context = RuntimeEnvironment.getApplication();

        new AnalyticsTracker2(context, settings, container.getMirovikController(), container.getServiceManager())
                .trackScreen("/pressreader/downloaded");

        List<Map<String, String>> hits = o4.a_2.a(context).sentHits();
        // The newest hit is the one just tracked; the app's start may have sent earlier ones.
        Map<String, String> hit = hits.get(hits.size() - 1);
        // This check proves a hit for this screen was really sent, so the privacy check below
        // cannot pass on the wrong hit.
        assertEquals("/pressreader/downloaded", hit.get("&cd"));
        // The whole map's text is searched, keys and values, and is given as the failure message
        // so a leaking parameter can be seen.
        assertFalse(hit.toString(), hit.toString().contains("robin.reader") || hit.toString().contains("Robin"));
    }
}
