/*
 * Robolectric tests that drive Main through the FlowScreen helpers, reading an article opened
 * either by tapping its title in the Home feed (openArticle) or by launching Main with a link
 * (launch). Each test taps views, article-menu entries and dialogs, then polls with
 * AppStart.waitFor until the screen, the started intents or the server's recorded tracking hits
 * show the expected result. The shared AppStart field holds the running app and server, and
 * stopServer stops it after every test. The helpers dialog() and top() read the latest showing
 * dialog and the controller on top of the Conductor router. The nested SpeechEngine shadow stands
 * in for the device's text-to-speech engine in the Listen test.
 */
package app.reading;

import static app.articles.FlowScreen.articleMenu;
import static app.articles.FlowScreen.menuPopup;
import static app.articles.FlowScreen.openHome;
import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static app.articles.FlowScreen.textView;
import static app.articles.FlowScreen.topOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.articledetail.ArticleDetailsFragment;
import app.articles.FlowScreen;
import app.di.AppContainer;
import app.radio4.RadioViewController;
import testsupport.AppStart;

// Reading an article opened from the Home tab or from a link, against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class ArticleReadingTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own AppStart.
     * openArticle hands it to openHome, and launch starts its server.
     */
    private final AppStart app = new AppStart();

    /**
     * Runs after every test, pass or fail, so a server started by openHome or launch is not left
     * running into the next test.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void anArticleOpensWithItsTitleBylineAndText() throws Exception {
        // openArticle returns only once the tools block and title are shown, so these assertions
        // can read the text at once without waiting.
        Main main = openArticle("City opens new library");
        assertTrue(shown(main).contains("Readers queued from early morning"));
        assertTrue(shown(main).contains("Ann Writer"));
        assertTrue(shown(main).contains("The city opened a new public library on Monday. Readers queued from early morning."));
    }

    @Test
    public void anOpenedArticleSendsItsAnalyticsEventToTheTrackingUrl() throws Exception {
        openArticle("City opens new library");
        // The event reaches the server asynchronously, so the test polls the recorded hits.
        // Tracker, event name and article id must all match in one hit, so an event for another
        // article does not count.
        AppStart.waitFor(() -> app.server.state.trackingHits.stream().anyMatch(hit -> hit.get("tracker").equals("app")
                && "article.detailed".equals(hit.get("event")) && "9d16a1".equals(hit.get("article"))));
    }

    @Test
    public void anArticleShowsItsPictureWithItsCaptionAndATapOpensItsGallery() throws Exception {
        Main main = openArticle("City opens new library");
        // The picture loads asynchronously, so the test waits for it to be both shown and given a
        // drawable before checking the caption.
        ImageView picture = topOf(main, ArticleDetailsView.class).mainImageView;
        AppStart.waitFor(() -> picture.isShown() && picture.getDrawable() != null);
        assertTrue(shown(main).contains("The new reading room"));

        // A tap opens the article's gallery on the picture.
        tap(picture);
        // gallery() dereferences dialog(), which is null until a dialog shows; the &&
        // short-circuit keeps the null check first.
        AppStart.waitFor(() -> dialog() != null && gallery().getDrawable() != null);
        // The caption is searched in the dialog's own view tree rather than in main, so it proves
        // the gallery shows it.
        assertTrue(shown(dialog().getWindow().getDecorView()).contains("The new reading room"));
    }

    @Test
    public void followingTheAuthorFromTheArticleHoldsForTheirNextArticle() throws Exception {
        Main main = openArticle("City opens new library");
        tap(main, "Follow");
        // The Follow button's label changes to Following once the follow is taken.
        AppStart.waitFor(() -> textView(main, "Following") != null);
        // Going back returns to the Home feed, from which the second article is opened.
        main.onBackPressed();
        tap(main, "Home team wins the cup");
        // Waiting for the second article's body text first makes sure the Following seen is on the
        // new article, not left over from the first one.
        AppStart.waitFor(() -> shown(main).contains("The home team won the cup final in extra time.")
                && textView(main, "Following") != null);
    }

    @Test
    public void readMoreOpensWhereTheStoryGoesOn() throws Exception {
        // readTheFullForecast is shared with the cold-start link test, so both entry paths check
        // the same related link.
        readTheFullForecast(openArticle("Snow expected this week"));
    }

    @Test
    public void textViewShowsTheArticleAgainAsText() throws Exception {
        Main main = openArticle("Markets close higher");
        articleMenu(main, "Text view");
        // Choosing an entry must also close the article menu's popup.
        assertFalse(menuPopup().isShowing());
        AppStart.waitFor(() -> shown(main).contains("Stocks closed higher on Monday after a quiet session."));
    }

    @Test
    public void fontSizeMakesTheArticlesTextLarger() throws Exception {
        Main main = openArticle("Markets close higher");
        // The same TextView instance is kept, so the later wait compares this view's size before
        // and after the tap.
        TextView text = textView(main, "Stocks closed higher on Monday after a quiet session.");
        float size = text.getTextSize();
        articleMenu(main, "Font size");
        AppStart.waitFor(() -> dialog() != null);
        // Tapping the increase button in the font dialog should raise the text size above the
        // value captured earlier.
        tap(dialog().findViewById(R.id.am_font_increase));
        AppStart.waitFor(() -> text.getTextSize() > size);
    }

    @Test
    public void translateShowsTheArticleInTheReadersLanguage() throws Exception {
        Main main = openArticle("Le conseil vote le budget");
        articleMenu(main, "Translate");
        AppStart.waitFor(() -> dialog() != null);
        // The Translate dialog is an AppCompat AlertDialog with a list of languages. Row 0 must
        // read English, and a click on row 0's view selects it.
        ListView languages = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        assertEquals("English", shown(languages.getAdapter().getView(0, null, languages)).get(0));
        languages.performItemClick(languages.getAdapter().getView(0, null, languages), 0, 0);
        // The translated title and body are expected with an "[en] " prefix before the original
        // text.
        AppStart.waitFor(() -> shown(main).contains("[en] Le conseil vote le budget"));
        assertTrue(shown(main).contains("[en] Le conseil municipal a vote le budget lundi soir."));
    }

    @Test
    public void theSaveButtonSharesTheArticlesLink() throws Exception {
        Main main = openArticle("City opens new library");
        // The cast reaches ArticleToolsBlock's bookmarkButton, which this test expects to start a
        // share chooser.
        tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).bookmarkButton);
        // Peeking waits for the intent without consuming it; getNextStartedActivity then takes it.
        AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text is checked, so text placed before the article link does
        // not fail the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost:8080/a/9d16a1"));
    }

    @Test
    public void anArticleItsIssueDoesNotLetBeReadShowsTheAppsMessage() throws Exception {
        Main main = openArticle("Ten quiet beaches");
        // The article's issue does not allow reading, so the more button shows a dialog with the
        // app's access message instead.
        tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).moreButton);
        AppStart.waitFor(() -> dialog() != null);
        assertTrue(shown(dialog().getWindow().getDecorView()).contains("Access to this content is not available."));
    }

    @Test
    public void aLinkInTheAppsSchemeOpensTheArticleFromAColdStart() throws Exception {
        // A cold start from the app's own scheme, with the article id in the query.
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/article?article_id=9d16b1");
        // Both conditions are required: the detail controller on top of the router and its title
        // shown.
        AppStart.waitFor(() -> top(main.getRouter()) instanceof ArticleDetailsFragment
                && shown(main).contains("Snow expected this week"));
        assertTrue(shown(main).contains("Forecasters expect heavy snow across the region this week."));
        assertTrue(shown(main).contains("Read the full forecast"));
        readTheFullForecast(main);
        // The link path must send the same analytics event as opening from the feed, here for the
        // linked article's id.
        AppStart.waitFor(() -> app.server.state.trackingHits.stream().anyMatch(hit -> hit.get("tracker").equals("app")
                && "article.detailed".equals(hit.get("event")) && "9d16b1".equals(hit.get("article"))));
    }

    @Test
    public void aChannelLinkOpensItsAuthorsFeedFromAColdStart() throws Exception {
        // A channel link over https opens the author's feed rather than an article.
        Main main = launch("https://localhost/@ann-writer");
        AppStart.waitFor(() -> AppStart.homeShown(main) && shown(main).contains("City opens new library"));
        // scrolledThrough collects the titles seen while scrolling the whole feed. The feed must
        // include "Home team wins the cup" but not "Markets close higher", so it is the filtered
        // feed and not the full Home feed.
        List<String> seen = FlowScreen.scrolledThrough(main);
        assertTrue(seen.contains("Home team wins the cup"));
        assertFalse(seen.contains("Markets close higher"));
    }

    @Test
    public void theAuthorizationCheckRunAgainAfterALinkOpenedItsArticleGoesOn() throws Exception {
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/article?article_id=9d16b1");
        AppStart.waitFor(() -> top(main.getRouter()) instanceof ArticleDetailsFragment);
        // A retry runs the check again once the link was used and the intent cleared.
        Method check = Main.class.getDeclaredMethod("startAuthorizationCheck");
        check.setAccessible(true);
        check.invoke(main);
        // Running the check again must show Home rather than reopen the linked article.
        AppStart.waitFor(() -> AppStart.homeShown(main));
    }

    @Test
    public void aLinkToAnUnknownArticleOpensNothing() throws Exception {
        Main main = launch("stdviewer://com.holamx.ipad.stdviewer/article?article_id=nope");
        // An unknown id still leaves the app on Home.
        AppStart.waitFor(() -> AppStart.homeShown(main));
        long until = System.currentTimeMillis() + 1000;
        // A wait on a clock condition serves as a one-second pause through the same waiting loop,
        // giving any delayed navigation time to happen before the check.
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(top(main.getRouter()) instanceof ArticleDetailsFragment);
    }

    @Test
    @Config(shadows = SpeechEngine.class)
    public void listenSpeaksTheArticleAndPlayAfterItsEndStartsItAgain() throws Exception {
        Main main = openArticle("Orchestra plays the harbour");
        // The use_local_tts preference is set before choosing Listen, so the device's own speech
        // engine is used.
        AppContainer.getInstance().getPreferences().defaultPrefs.edit().putBoolean("use_local_tts", true).apply();
        articleMenu(main, "Listen");
        // Listen pushes a RadioViewController and creates a TextToSpeech instance; the test waits
        // for both.
        AppStart.waitFor(() -> top(main.getRouter()) instanceof RadioViewController && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        View radio = ((RadioViewController) top(main.getRouter())).getView();
        AppStart.waitFor(() -> shown(radio).contains("Orchestra plays the harbour"));
        // The device's engine, with an English voice, comes up and speaks.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // English is registered as available before onInit is fired by hand with SUCCESS, so the
        // engine finds an English voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppStart.waitFor(() -> speech.getSpokenTextList().contains("The city orchestra gave a free concert by the harbour."));

        // The first tap on play while speaking must stop the engine.
        tap(radio.findViewById(R.id.playback_control_play));
        assertTrue(speech.isStopped());
        // The second tap starts the article again, so the title appears twice among the spoken
        // texts in total.
        tap(radio.findViewById(R.id.playback_control_play));
        AppStart.waitFor(() -> Collections.frequency(speech.getSpokenTextList(), "Orchestra plays the harbour") == 2);
    }

    /** The device's speech engine, whose silences end as its speech does. */
    @Implements(TextToSpeech.class)
    public static class SpeechEngine extends ShadowTextToSpeech {
        /**
         * An empty speak call with the same queue mode and utterance id sends the pause through
         * the shadow's speak path. It may add an empty entry to the spoken text list, which the
         * frequency count of the title ignores.
         */
        @Implementation
        protected int playSilentUtterance(long durationInMs, int queueMode, String utteranceId) {
            return speak("", queueMode, null, utteranceId);
        }
    }

    /** The article opened from its row in the Home tab's feed. */
    private Main openArticle(String title) throws Exception {
        // openHome takes the shared AppStart and returns Main with the Home feed shown.
        Main main = openHome(app);
        tap(main, title);
        // The title also shows in the feed row, so the tools block, which belongs to the article
        // view, is what proves the article itself is open.
        AppStart.waitFor(() -> main.findViewById(R.id.article_tools_block) != null && shown(main).contains(title));
        return main;
    }

    /** The picture shown in the gallery. */
    private static ImageView gallery() {
        // Used only after dialog() has been seen non-null; returns the dialog's image view.
        return dialog().findViewById(R.id.image);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so a wait on dialog() != null cannot pass on
        // an earlier closed dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Object top(Router router) {
        // The last backstack entry is the top controller; an empty backstack gives null.
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** Taps the snow article's related link: it opens the forecast's address outside the app. */
    private static void readTheFullForecast(Main main) {
        tap(main, "Read the full forecast");
        // The intent is read right after the tap, without waiting.
        Intent view = shadowOf(main).getNextStartedActivity();
        // The link must open as ACTION_VIEW with the forecast's address as its data, that is,
        // outside the app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://weather.example.org/snow", view.getDataString());
    }

    /** Main started by a link, the server up, on a device with its shared storage mounted. */
    private Main launch(String link) throws Exception {
        // The server must be up before the launch, since the link is resolved against it.
        app.startServer();
        return AppStart.launch(link);
    }
}
