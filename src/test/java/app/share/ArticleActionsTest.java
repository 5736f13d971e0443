package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.di.AppContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application hosts the app's container, built here as App.onCreate builds it.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

    @After
    public void dropContainer() {
        AppContainer.instance = null;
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
}
