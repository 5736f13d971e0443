/*
 * Builds the app's container on a plain Application and drives OnboardingViewModel through its
 * states: with the consent banner on, it goes from Loading to GDPR and, once consent is given, to
 * Closed with two flags stored. A second test checks that the article-result path with no
 * connection sends nothing to RxJava's global error handler. dropContainer clears the container
 * and RxJava hooks after each test, so the next one builds its own.
 */
package onboarding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.SharedPreferences;
import android.os.Looper;

import app.di.AppContainer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application hosts the app's container, built here as App.onCreate builds it.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class OnboardingViewModelTest {

    @After
    public void dropContainer() {
        // Without clearing the instance, the next test's initialize would find this test's
        // container.
        AppContainer.instance = null;
        RxJavaPlugins.reset();
    }

    @Test
    public void gdprConsentIsAskedFirstAndGivingItClosesOnboarding() {
        Application app = RuntimeEnvironment.getApplication();
        AppContainer container = AppContainer.initialize(app);
        // Turns the consent step on before the model is made.
        container.getSettings().oemBuildParams.showGdprConsentBanner = true;

        OnboardingViewModel model = new OnboardingViewModel();
        assertEquals("Loading", model.getState().getValue().name());
        // With the banner on, showError moves the model to the GDPR step.
        model.showError();
        assertEquals("GDPR", model.getState().getValue().name());

        // Giving consent closes onboarding and stores both GdprAccepted and is_splash_passed.
        model.openSubscription();
        assertEquals("Closed", model.getState().getValue().name());
        SharedPreferences state = container.getUserSettings().statePrefs;
        assertTrue(state.getBoolean("GdprAccepted", false));
        assertTrue(state.getBoolean("is_splash_passed", false));
        model.dispose();
    }

    @Test
    public void backFromSignInWithoutAConnectionTheAppDoesNotCrash() {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        // What reaches RxJava's global handler, which crashes the app.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that would reach the global handler are collected instead of thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The io scheduler becomes trampoline, so background work runs in the calling thread
        // during the call.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());

        OnboardingViewModel model = new OnboardingViewModel();
        model.handleArticleResult();
        // Runs what the model posted to the main thread; the empty list then shows no error
        // reached the handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<Throwable>(), crashes);
        model.dispose();
    }
}
