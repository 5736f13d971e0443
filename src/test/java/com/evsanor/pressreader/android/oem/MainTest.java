/*
 * Starts the app through AppStart against an in-process server and checks what its user meets: the
 * home screen's navigation bar, a request's round trip, the More and About rows, which activity
 * links open, reuse of the authorization on a second start, the intro shown once after an update,
 * and a retry after a connection error. Each test instance makes its own AppStart, which clears
 * the process-wide caches and marks the reader as returning, so Main opens on its home screen.
 * stopServer runs after each test and ends the app's process, so nothing one server issued reaches
 * the next test's server. Four tests begin with app.start(); the update and server-down tests
 * order the process start, server and launch themselves.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static app.articles.FlowScreen.shown;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.articles.FlowScreen;
import app.catalog2.ImageUrlService;
import app.di.AppContainer;
import testsupport.AppStart;
import testsupport.ReaderSteps;

// Runs under the manifest's own Application (App), as the system starts the app, against the
// server stand-in started in-process.
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Made before each test body; its constructor runs against the App Robolectric built for this
     * test, so its preferences are the ones Main reads.
     */
    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        // Shuts RxJava's schedulers down, waits for their threads, stops the server and resets the
        // process; without it a request still under way could reach the next test's server with
        // this test's activation.
        app.stop();
    }

    @Test
    public void theLauncherOpensTheHomeScreen() throws Exception {
        app.start();

        // No dialog showing means the start did not stop on an error or a prompt; on failure the
        // message is AppStart.screen's summary of both routers and any dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.screen(app.main), dialog == null || !dialog.isShowing());
        ViewGroup bar = app.main.findViewById(R.id.navigation_bar);
        List<String> titles = new ArrayList<>();
        // Each bar child must be a group with its icon first and its label second; a changed
        // layout fails on the cast here.
        for (int i = 0; i < bar.getChildCount(); i++) {
            ViewGroup button = (ViewGroup) bar.getChildAt(i);
            assertNotNull(((ImageView) button.getChildAt(0)).getDrawable());
            titles.add(((TextView) button.getChildAt(1)).getText().toString());
        }
        // List equality also checks the tabs' order.
        assertEquals(List.of("Home", "Catalog", "My library", "More"), titles);
        // The client settings, read with the device's access token, name this server's images.
        Service service = AppContainer.getInstance().getServiceManager().getDefaultService();
        assertEquals("http://localhost:8080/img/", ImageUrlService.getThumbnailUrl(service).getUrl());
    }

    @Test
    public void aRequestWithABodyGoesOutAsPostWithItsBody() throws Exception {
        app.start();
        Service service = AppContainer.getInstance().getServiceManager().getDefaultService();
        JsonObject status = new JsonObject();
        status.addProperty("status", 1);
        // With a body set, execute() sends it as a POST; blockingGet waits for the server's
        // answer, so the read below sees the stored status.
        ApiRequest update = new ApiRequest(service, "onboarding");
        update.setBody(status);
        update.execute().rx().blockingGet();

        // A plain get on the same path; a status of 1 shows the server kept the posted body.
        JsonElement read = new ApiRequest(service, "onboarding").get().rx().blockingGet();
        assertEquals(1, read.getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void theMoreAndAboutRowsShowTheirWords() throws Exception {
        app.start();
        ReaderSteps.openMore(app.main);
        assertTrue(FlowScreen.shown(app.main).containsAll(List.of("Send us feedback", "About")));
        ReaderSteps.tap(app.main, R.id.button_about);
        // About's rows appear only after the tap is handled on the main looper, so this waits
        // rather than asserting at once.
        AppStart.waitFor(() -> FlowScreen.shown(app.main).containsAll(List.of("Privacy Policy", "Legal")));
    }

    @Test
    public void theAppsLinksAndWebLinksResolveToMain() {
        // One link on the app's own scheme and one web link, each sent as a browser would, with
        // CATEGORY_BROWSABLE.
        for (String link : List.of("stdviewer://open/publications", "https://news-portal.example/us/the-daily-example")) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            // resolveActivity gives null when no intent filter matches; null is kept as null so
            // the assertion fails with the link as its message instead of throwing.
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
            assertEquals(link, Main.class.getName(), found == null ? null : found.activityInfo.name);
        }
    }

    @Test
    public void aSecondStartReusesTheStoredAuthorization() throws Exception {
        app.start();
        // The service that holds this start's authorization, compared by identity after the
        // relaunch.
        Service authorized = AppContainer.getInstance().getServiceManager().getDefaultService();
        app.main.finish();

        // A second Main in the same process, with no resetProcess between, so the container and
        // its stored authorization carry over.
        AppStart.launch();
        assertSame(authorized, AppContainer.getInstance().getServiceManager().getDefaultService());
    }

    @Test
    public void afterAnUpdateTheIntroShowsOnce() throws Exception {
        // The reader's earlier build, from before the intro: an older build number, no intro flag.
        long build = AppContainer.getInstance().generalInfo.versionCode;
        // One build below the current one makes the app see an update at its next start.
        RuntimeEnvironment.getApplication().getSharedPreferences("update_detection", 0).edit()
                .putLong("last_known_app_build_version", build - 1).commit();
        AppContainer.getInstance().getPreferences().statePrefs.edit().remove("need_show_onboarding_intro").commit();
        // The process ended and App started again, as a cold start that reads the preferences
        // written above.
        AppStart.resetProcess();
        RuntimeEnvironment.getApplication().onCreate();
        // Only the server, not start(): start would wait for the home screen, but here the intro
        // shows first.
        app.startServer();

        // open() does not wait for home, since the intro's screen comes before it.
        Main main = AppStart.open();
        AppStart.waitFor(() -> "Maybe later".equals(ReaderSteps.text(main, R.id.btn_maybe_later)));
        assertTrue(shown(main).contains("Welcome"));
        ReaderSteps.tap(main, R.id.btn_maybe_later);
        // Dismissing the intro must lead to home with the button gone.
        AppStart.waitFor(() -> AppStart.homeShown(main) && ReaderSteps.view(main, R.id.btn_maybe_later) == null);
        // A further cold start with the flag now stored; launch() waits for home, and the intro's
        // button must not be there.
        AppStart.resetProcess();
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(ReaderSteps.view(AppStart.launch(), R.id.btn_maybe_later));
    }

    @Test
    public void withTheServerDownTheAuthorizationDialogOffersRetry() throws Exception {
        // No server has been started, so the app's first authorization fails; the activity is
        // built directly, without AppStart's storage and service setup.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connection error", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The server comes up before the positive button is pressed, so the retry reaches it and
        // the start goes on to home.
        app.startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> AppStart.homeShown(main));
    }
}
