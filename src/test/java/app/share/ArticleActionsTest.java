package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// A plain Application hosts the app's container, built here as App.onCreate builds it.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

    @After
    public void dropContainer() {
        AppContainer.instance = null;
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void aSharedLinkOpensWithNoServiceWhenAnonymousReadersAreAllowed() {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        AppContainer.getInstance().getSettings().account.allowAnonymous = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ArticleActions.openFromJson(activity, null, "{\"link\":\"https://example.com/a1\"}");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/a1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmailedArticlesPictureIsAttachedThroughTheAppsFileProvider() throws Exception {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInServer server = StandInServer.start(AppStart.PORT);
        try {
            ArticleActions.emailArticle(activity, JsonParser.parseString("{\"link\":\"https://example.com/a1\",\"article\":{\"id\":\"a1\","
                    + "\"title\":\"Harbour reopens\",\"images\":[{\"id\":\"i1\",\"caption\":\"Harbour\",\"Url\":\"" + server.baseUrl() + "img/harbour.png\"}]}}"));
        } finally {
            server.stop();
        }

        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = email.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", picture.getScheme());
    }

    @Test
    public void aSharedArticleThatCannotBeFetchedShowsAnErrorAndTheAppGoesOn() {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        AppContainer.getInstance().getSettings().account.allowAnonymous = true;
        List<Throwable> crashes = new ArrayList<>();
        Consumer<? super Throwable> errorHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(crashes::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        try {
            ArticleActions.openFromJson(activity, null, "{\"article\":{\"id\":\"a1\",\"title\":\"Harbour reopens\"}}");
            AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            RxJavaPlugins.setErrorHandler(errorHandler);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void anEmailedArticlesPictureWithoutACaptionIsAttachedToo() throws Exception {
        AppContainer.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInServer server = StandInServer.start(AppStart.PORT);
        try {
            ArticleActions.emailArticle(activity, JsonParser.parseString("{\"link\":\"https://example.com/a1\",\"article\":{\"id\":\"a1\","
                    + "\"title\":\"Harbour reopens\",\"images\":[{\"id\":\"i1\",\"Url\":\"" + server.baseUrl() + "img/harbour.png\"}]}}"));
        } finally {
            server.stop();
        }

        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, email.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
