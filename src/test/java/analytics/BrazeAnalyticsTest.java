/*
 * Checks that BrazeAnalytics logs an added bookmark as the custom event PR_Bookmark_Changed once
 * the full app has started. NoPushToken shadows FirebaseMessaging: its instance is built without
 * Firebase, and its token request never completes, so the app runs with no push token. The test
 * reports one article with a headline as added and reads the newest custom event logged through
 * Appboy.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.article.Article;
import app.article.RichText;
import app.di.AppContainer;

import braze.BrazeConfigProvider;

import com.appboy.Appboy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

import testsupport.AppStart;

// Runs under the manifest's own Application (App), against the server stand-in started in-process.
@Config(shadows = BrazeAnalyticsTest.NoPushToken.class)
@RunWith(RobolectricTestRunner.class)
public class BrazeAnalyticsTest {

    /** Firebase Messaging, which has no Firebase app here: its push token never comes. */
    @Implements(FirebaseMessaging.class)
    public static class NoPushToken {
        @Implementation
        protected static FirebaseMessaging getInstance() throws Exception {
            // Reflection reads the private singleton field that holds the Unsafe instance, because
            // Unsafe offers no public way to get it.
            Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            // Made without its constructor, which needs the Firebase app; only the shadow is set up.
            FirebaseMessaging messaging = (FirebaseMessaging) ((Unsafe) unsafe.get(null)).allocateInstance(FirebaseMessaging.class);
            // Robolectric's instrumented classes set up their shadow state in $$robo$init; a
            // constructor would call it, but allocateInstance does not.
            ReflectionHelpers.callInstanceMethod(messaging, "$$robo$init");
            return messaging;
        }

        @Implementation
        protected Task<String> getToken() {
            // The TaskCompletionSource is never completed, so listeners on the token task never
            // fire.
            return new TaskCompletionSource<String>().getTask();
        }
    }

    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void aBookmarkAddedIsLoggedAsABookmarkChange() throws Exception {
        app.start();
        AppContainer container = AppContainer.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        Article article = new Article();
        article.headline = new RichText("City opens new library");

        new BrazeAnalytics(context, container.getServiceManager(), container.getMirovikController(), new BrazeConfigProvider(null))
                .trackBookmarkChanged(article, "added");

        // The last entry is the event this test logged; the app's start may log others first.
        List<String> events = Appboy.getInstance(context).getLoggedCustomEvents();
        assertEquals("PR_Bookmark_Changed", events.get(events.size() - 1));
    }
}
