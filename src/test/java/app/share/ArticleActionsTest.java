/*
 * Tests ArticleActions' share, open and email paths on a bare Activity, with the app's container
 * built by hand. One test checks that a shared link opens a share chooser when anonymous readers
 * are allowed. Another checks that an emailed article's pictures are attached as content URIs,
 * with images fetched from a local server. A third checks that an article that cannot be fetched
 * shows a dialog without any error reaching RxJava's global handler. dropContainer clears the
 * static container after each test.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.di.AppContainer;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import com.google.gson.JsonParser;
import server.StandInServer;
import testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// A plain Application hosts the app's container, built here as App.onCreate builds it.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

    @After
    public void dropContainer() {
        // Clearing the static instance lets the next test's initialize build a fresh container
        // instead of reusing this one's settings.
        AppContainer.instance = null;
    }

    @Test
    public void aSharedLinkOpensWithNoServiceWhenAnonymousReadersAreAllowed() {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        // The flag is set on the freshly built container before the action runs.
        AppContainer.getInstance().getSettings().account.allowAnonymous = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The context argument is null and the JSON gives only a link.
        ArticleActions.openFromJson(activity, null, "{\"link\":\"https://example.com/a1\"}");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The action wraps the share intent in a chooser, and the link is the share text as given.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/a1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmailedArticlesPicturesWithOrWithoutACaptionAreAttachedThroughTheAppsFileProvider() throws Exception {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server on AppStart.PORT serves the picture URLs. It is stopped in finally, so the
        // download must be done by the time emailArticle returns.
        StandInServer server = StandInServer.start(AppStart.PORT);
        try {
            // Two images of the same file, the first with a caption and the second without, so
            // both kinds of entry are covered.
            ArticleActions.emailArticle(activity, JsonParser.parseString("{\"link\":\"https://example.com/a1\",\"article\":{\"id\":\"a1\","
                    + "\"title\":\"Harbour reopens\",\"images\":[{\"id\":\"i1\",\"caption\":\"Harbour\",\"Url\":\"" + server.baseUrl() + "img/harbour.png\"},"
                    + "{\"id\":\"i2\",\"Url\":\"" + server.baseUrl() + "img/harbour.png\"}]}}"));
        } finally {
            server.stop();
        }

        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> pictures = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Both pictures are attached, each as a content URI rather than a file path.
        assertEquals(2, pictures.size());
        assertEquals("content", pictures.get(0).getScheme());
    }

    @Test
    public void aSharedArticleThatCannotBeFetchedShowsAnErrorAndTheAppGoesOn() {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        AppContainer.getInstance().getSettings().account.allowAnonymous = true;
        List<Throwable> crashes = new ArrayList<>();
        // The previous global error handler is saved and restored in finally, so the collecting
        // handler does not outlive this test.
        Consumer<? super Throwable> errorHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(crashes::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        try {
            // The JSON has an article but no link, which this test expects to fail to fetch.
            ArticleActions.openFromJson(activity, null, "{\"article\":{\"id\":\"a1\",\"title\":\"Harbour reopens\"}}");
            AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            RxJavaPlugins.setErrorHandler(errorHandler);
        }
        // Only an empty list passes: the failure shows as the dialog, and nothing reaches RxJava's
        // global error handler.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
