/*
 * Sends one SOAP request through a SoapClient whose HTTP log lines are gathered into a list, then
 * checks that the log shows the POST to the service URL but not the activation's id. Nothing
 * listens on localhost port 9, so the call ends in an IOException; the test reads only what was
 * logged before that.
 */
package app.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.info.GeneralAppInfo;
import app.network.request.Activation;
import app.network.request.Request;

import device.SystemServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class SoapClientTest {

    @Test
    public void theHttpLogOfARequestLeavesOutItsAuthentication() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> log = new ArrayList<>();
        // The last argument receives each HTTP log line, and log::add keeps them in order for the
        // assertions below.
        SoapClient client = new SoapClient(context, null,
                new SystemServices(context.getSystemService(Context.CONNECTIVITY_SERVICE)),
                new ServerSettings("http://localhost:9/services/", null, "Productive"),
                new GeneralAppInfo("1", "1.0", "maker", "model", "affiliation", "service", null, "operator", 7),
                "push", Locale.US, "com.holamx.ipad.stdviewer", log::add);
        // act-4711 is the text that must stay out of the log; the activation's other fields only
        // complete it.
        Activation activation = new Activation("service", "reader@example.com", "act-4711", null, true);
        try {
            new SoapRequest<>(client, new Request(activation, "get-settings", "<settings/>"),
                    "http://localhost:9/services/", 30000).call();
        } catch (IOException nothingListens) {
        }
        // Joining the lines lets one contains check cover the whole log, and log.toString() as the
        // message prints every line when an assertion fails.
        assertTrue(log.toString(), String.join("\n", log).contains("--> POST http://localhost:9/services/"));
        assertFalse(log.toString(), String.join("\n", log).contains("act-4711"));
    }
}
