/*
 * Runs the app's first start after AppStart.freshInstall(): it waits for the consent dialog,
 * checks its texts and accepts it, skips the onboarding screen and the sign-up after it, and waits
 * for the home screen. It then starts a new process over the same storage and checks that the next
 * launch shows no dialog. Every step polls AppStart.waitFor until its condition holds.
 */
package app.onboarding;

import static app.articles.FlowScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ReaderSteps.tap;
import static testsupport.ReaderSteps.text;
import static testsupport.ReaderSteps.view;

import app.catalog3.OemOnboardingFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.holamx.ipad.stdviewer.R;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.articles.FlowScreen;
import testsupport.AppStart;

// The first start of the app on a fresh install.
@RunWith(RobolectricTestRunner.class)
public class FreshInstallOnboardingTest {

    private final AppStart app = new AppStart();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aFreshInstallAsksConsentThenShowsOnboardingThenHomeWhereTheNextStartOpens() throws Exception {
        AppStart.freshInstall();
        // Only the server is started here, so Main comes from AppStart.open() after the
        // fresh-install step.
        app.startServer();
        Main main = AppStart.open();
        AppStart.waitFor(() -> view(main, R.id.consent_dialog_ok) != null);
        assertEquals("OK", text(main, R.id.consent_dialog_ok));
        assertTrue(text(main, R.id.consent_dialog_content).startsWith("We use cookies"));
        tap(main, R.id.consent_dialog_ok);
        // The onboarding counts as shown only when it tops Main's dialog router and both texts are
        // on screen, so Skip is not looked for before the screen is laid out.
        AppStart.waitFor(() -> onTop(main) instanceof OemOnboardingFragment
                && shown(main).contains("Your subscriptions") && shown(main).contains("Skip"));
        FlowScreen.tap(main, "Skip");
        // The sign-up the onboarding goes on to, skipped too.
        AppStart.waitFor(() -> "Skip".equals(text(main, R.id.dialog_confirm)));
        tap(main, R.id.dialog_confirm);
        // Home showing is not enough: the onboarding must also be off the top of the router, or it
        // could still cover home.
        AppStart.waitFor(() -> AppStart.homeShown(main) && !(onTop(main) instanceof OemOnboardingFragment));

        // The app started again: a new process over the same storage, straight to its home screen.
        AppStart.resetProcess();
        // The application's onCreate is run again for the new process before launch() brings up a
        // new Main.
        RuntimeEnvironment.getApplication().onCreate();
        Main again = AppStart.launch();
        // The description from AppStart.screen is the failure message, printed if the latest
        // dialog is still showing.
        assertFalse(AppStart.screen(again), ShadowDialog.getLatestDialog().isShowing());
    }

    /** The screen on top of the launcher's dialog router. */
    private static Controller onTop(Main main) {
        // An empty backstack gives null, so the instanceof checks above read false and their waits
        // go on.
        List<RouterTransaction> screens = main.getRouter().getBackstack();
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller();
    }
}
