/*
 * Checks the Firebase event parameters that AnalyticsTracker builds for a translation and for a
 * swipe between stories. The LoggedEvents shadow takes the place of FirebaseAnalytics.logEvent and
 * keeps each parameter bundle. Each test calls the tracker once and reads the newest bundle.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.article.Article;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class, shadows = AnalyticsTrackerTest.LoggedEvents.class)
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /** Keeps the events Firebase Analytics is given, which has no service to send them to here. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static, so it lives on across tests in the run; tests read its last element, not a fixed
         * index.
         */
        static final List<Bundle> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Only the parameters are kept; the event name is dropped.
            events.add(params);
        }
    }

    @Test
    public void aTranslationEventNamesItsTargetLanguage() {
        new AnalyticsTracker(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())).trackTranslate("en", "fr");

        Bundle event = LoggedEvents.events.get(LoggedEvents.events.size() - 1);
        // from and to carry the two language codes in the order they were passed.
        assertEquals("en", event.getString("from"));
        assertEquals("fr", event.getString("to"));
    }

    @Test
    public void aStoriesSwipeNamesTheArticlesSection() {
        Article article = new Article();
        // The event's section name is expected to come from this entry of the article's
        // favoriteIds.
        article.favoriteIds.add("Sports");
        new AnalyticsTracker(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())).trackStoriesNavigation("swipe", "next", article, false);

        Bundle event = LoggedEvents.events.get(LoggedEvents.events.size() - 1);
        assertEquals("Sports", event.getString("section_name"));
    }
}
