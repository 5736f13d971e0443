package app.onboarding;

import static app.articles.FlowScreen.shown;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import app.catalog3.OemOnboardingFragment;
import com.evsanor.pressreader.android.oem.Main;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import app.access.StorageHelper;
import app.di.AppContainer;
import testsupport.AppStart;

// The first start of a build with onboarding on.
@RunWith(RobolectricTestRunner.class)
public class FreshInstallOnboardingTest {

    private final AppStart app = new AppStart();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aFreshInstallShowsOnboarding() throws Exception {
        // The app's process started anew on a fresh install, its configuration with the
        // onboarding experiment on (the container App's start-up goes on to build first).
        Application application = RuntimeEnvironment.getApplication();
        AppStart.resetProcess();
        application.getSharedPreferences("state", 0).edit().clear().commit();
        AppContainer.initialize(application).getSettings().onboarding.experimentEnabled = true;
        application.onCreate();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageHelper.refreshStorageState();
        app.startServer();

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AppStart.waitFor(() -> onTop(main) instanceof OemOnboardingFragment
                && shown(main).contains("Your subscriptions"));
        assertTrue(shown(main).contains("Skip"));
    }

    /** The screen on top of the launcher's dialog router. */
    private static Controller onTop(Main main) {
        List<RouterTransaction> screens = main.getRouter().getBackstack();
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller();
    }
}
