/*
 * Exercises the Catalog tab, a publication's details, books, the top free and language pages, deep
 * links and a web banner, with Robolectric running Main against a local test server that
 * app.start() or app.startServer() starts and stopServer() stops after each test. Tests find shown
 * texts in the window's view tree, tap the nearest clickable view around them and poll
 * AppStart.waitFor until the expected texts appear. Long lists are scrolled one position at a time
 * with a short settle between, since only bound rows are in the tree to be read.
 */
package app.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KyMWebViewerLayout;
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KymWebLinkExtender;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.view.NavigationBarButton;
import com.evsanor.pressreader.android.view.PageName;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.BookDetailsFragment;
import app.callbacks.BookReaderFragment;
import app.ads.AdUnit;
import app.ads.ConfigApplier;
import app.ads.Placement;
import app.ads.Position;
import app.di.AppContainer;
import oem.OemServiceHelper;
import testsupport.AppStart;

// The Catalog tab and a publication's details, started from Main against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void theCatalogListsThePublicationsByName() throws Exception {
        Main main = openCatalog();
        // The list holds only the rows bound so far, so its texts are gathered while scrolling
        // through every position rather than read once.
        List<String> seen = textsWhileScrolling(main);
        assertTrue(seen.contains("The Daily Example"));
        assertTrue(seen.contains("Weekly Example Magazine"));
        assertTrue(seen.contains("Le Quotidien Exemple"));
    }

    @Test
    public void theCatalogHubMadeAgainFromItsSavedArgumentsStaysOnTheCatalogTab() throws Exception {
        Main main = openCatalog();
        // Conductor makes a controller again from its saved arguments when the app is restored.
        Router tabs = main.getTabRouter();
        // The tab router's top controller is the catalog hub, and its args are all a restored
        // controller gets.
        Controller hub = tabs.getBackstack().get(tabs.getBackstackSize() - 1).controller();
        // A new hub built from those args replaces the old one, as a restore would; the tab
        // buttons must then still mark Catalog active and Home inactive.
        Controller restored = new LocalStoreHubController(hub.getArgs());
        tabs.replaceTopController(RouterTransaction.with(restored));
        AppStart.waitFor(() -> restored.isAttached() && texts(main).contains("Recommended"));
        assertTrue(((NavigationBarButton) main.findViewById(R.id.tab_local_store)).isActive());
        assertFalse(((NavigationBarButton) main.findViewById(R.id.tab_home)).isActive());
    }

    @Test
    public void theCatalogOpensWhileAnExploreBannerIsConfigured() throws Exception {
        app.start();
        Main main = app.main;
        // An explore banner fixed at the top is applied to the ad manager before the tab opens;
        // the test passes once the catalog shows Recommended with it configured.
        new ConfigApplier<>(AppContainer.getInstance().adManager).accept(Map.of(Placement.EXPLORE,
                List.of(new AdUnit.BannerAd("explore-top", Placement.EXPLORE, Position.TOPFIXED))));
        main.findViewById(R.id.tab_local_store).performClick();
        AppStart.waitFor(() -> texts(main).contains("Recommended"));
    }

    @Test
    public void aCountryAndACategoryNarrowTheList() throws Exception {
        Main main = openCatalog();
        // Countries opens the country choice and gb narrows the list: the magazine stays and the
        // French paper goes.
        tap(main, "Countries");
        tap(main, "gb");
        AppStart.waitFor(() -> texts(main).contains("Weekly Example Magazine"));
        assertFalse(texts(main).contains("Le Quotidien Exemple"));

        // Back returns to the full catalog, where News lies further down and is scrolled to before
        // it is tapped.
        main.onBackPressed();
        scrollTo(main, "News");
        tap(main, "News");
        AppStart.waitFor(() -> texts(main).contains("The Daily Example") && texts(main).contains("Le Quotidien Exemple"));
        assertFalse(texts(main).contains("Weekly Example Magazine"));
    }

    @Test
    public void aPublicationOpensOnItsDetailsWithItsMastheadAndIssueDates() throws Exception {
        Main main = openCatalog();
        tap(main, "Le Quotidien Exemple");
        // The details count as open once an issue date shows and the masthead is shown with a
        // drawable at its left, index 0 of getCompoundDrawables.
        AppStart.waitFor(() -> texts(main).contains("Mon, Jan 15, 2024") && masthead(main) != null
                && masthead(main).getCompoundDrawables()[0] != null);
    }

    @Test
    public void followingAPublicationListsItInMyPublicationsAndUnfollowingTakesItOut() throws Exception {
        Main main = openCatalog();
        tap(main, "Le Quotidien Exemple");
        // Follow turns into Following; back on the catalog, a My publications section then appears
        // somewhere in the list, so the whole list is scrolled through.
        tap(main, "Follow");
        AppStart.waitFor(() -> texts(main).contains("Following"));
        main.onBackPressed();
        assertTrue(textsWhileScrolling(main).contains("My publications"));

        tap(main, "Le Quotidien Exemple");
        tap(main, "Following");
        AppStart.waitFor(() -> texts(main).contains("Follow"));
        main.onBackPressed();
        assertFalse(textsWhileScrolling(main).contains("My publications"));
    }

    @Test
    public void theBooksListShowsTheBooksOfAGenre() throws Exception {
        Main main = openCatalog();
        // Scrolling until one book shows brings the Books section in, and the small scroll back up
        // below brings in its header.
        scrollTo(main, "The Harbour Mystery");
        assertTrue(texts(main).contains("A Short History of Bread"));
        ((RecyclerView) main.findViewById(R.id.publications_sections)).scrollBy(0, -100);
        AppStart.waitFor(() -> find(main.getWindow().getDecorView(), "Books") != null);
        View header = find(main.getWindow().getDecorView(), "Books");
        ((View) header.getParent()).findViewById(R.id.see_all).performClick();
        AppStart.waitFor(() -> main.findViewById(R.id.genres) != null && main.findViewById(R.id.genres).isShown());
        // The genres come root by root, each root's rows replacing the last's, and the button
        // shows with the first: the list is opened (again) until History shows, and tapped then.
        AppStart.waitFor(() -> {
            if (find(main.getWindow().getDecorView(), "History") == null) {
                // The genres list is opened again, and false keeps the wait polling.
                main.findViewById(R.id.genres).performClick();
                return false;
            }
            // Once History shows, it is tapped and true ends the wait.
            tap(main, "History");
            return true;
        });
        // Only the History book remains in the list.
        AppStart.waitFor(() -> texts(main).contains("A Short History of Bread") && !texts(main).contains("The Harbour Mystery"));
    }

    @Test
    public void aBookOpensOnItsDetailsWhoseReadAndSampleOpenTheReaderOnItsTextOrShowTheErrorWithTheServerDown() throws Exception {
        Main main = openCatalog();
        scrollTo(main, "The Harbour Mystery");
        tap(main, "The Harbour Mystery");
        // A book's details count as open once the details controller tops the main router and the
        // title, Read and Sample all show.
        AppStart.waitFor(() -> top(main) instanceof BookDetailsFragment && texts(main).contains("The Harbour Mystery")
                && texts(main).contains("Read") && texts(main).contains("Sample"));
        tap(main, "Read");
        // Read opens the reader on the book's text, a chapter heading and a line of it shown.
        AppStart.waitFor(() -> top(main) instanceof BookReaderFragment && shown(main, "The Missing Lantern"));
        assertTrue(shown(main, "The fog came in before the fishing boats did"));

        main.onBackPressed();
        AppStart.waitFor(() -> top(main) instanceof BookDetailsFragment && texts(main).contains("The Harbour Mystery"));
        // The second back leads from the details to the catalog.
        main.onBackPressed();
        scrollTo(main, "A Short History of Bread");
        tap(main, "A Short History of Bread");
        tap(main, "Sample");
        // Sample opens the second book: its Flour and Water heading shows and The Rise of Yeast
        // does not.
        AppStart.waitFor(() -> top(main) instanceof BookReaderFragment && shown(main, "Flour and Water"));
        assertFalse(shown(main, "The Rise of Yeast"));

        main.onBackPressed();
        // Back returns to the sample book's details; the server is then stopped and its field
        // cleared.
        app.server.stop();
        app.server = null;
        tap(main, "Read");
        // With the server down, Read must show the connection error in an alert and leave the
        // details on top.
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Connection refused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(top(main) instanceof BookDetailsFragment);
    }

    @Test
    public void topFreeListsTheFreeTitles() throws Exception {
        Main main = openCatalog();
        tap(main, "Top free");
        AppStart.waitFor(() -> texts(main).contains("The Daily Example"));
        // Top free lists the free title and not the French paper.
        assertFalse(texts(main).contains("Le Quotidien Exemple"));
    }

    @Test
    public void topFreesToolsButtonShowsAndOpensItsSortAndViewChoices() throws Exception {
        Main main = openCatalog();
        tap(main, "Top free");
        AppStart.waitFor(() -> texts(main).contains("The Daily Example"));
        PublicationsListToolbar toolbar = main.findViewById(R.id.publications_list_toolbar);
        View tools = toolbar.findViewById(R.id.icon_tools);
        // The tools icon must be shown, and a click must open the toolbar's sort popup at once,
        // with no wait.
        assertTrue(tools.isShown());
        tools.performClick();
        assertTrue(toolbar.sortPopup.isShowing());
    }

    @Test
    public void topFreesLanguagesListTheLanguagesOfItsTitlesWithTheirCountsAndOneNarrowsThePage() throws Exception {
        Main main = openCatalog();
        tap(main, "Top free");
        AppStart.waitFor(() -> texts(main).containsAll(List.of("The Daily Example", "Zeitung vom Rhein", "Languages")));
        tap(main, "Languages");
        // Each language name is followed in the texts by its title count, so the entry after
        // German is its count; the wait ends when that count is 1.
        AppStart.waitFor(() -> texts(main).indexOf("German") >= 0
                && "1".equals(texts(main).get(texts(main).indexOf("German") + 1)));
        assertEquals("1", texts(main).get(texts(main).indexOf("English") + 1));
        tap(main, "German");
        AppStart.waitFor(() -> texts(main).contains("Zeitung vom Rhein") && !texts(main).contains("The Daily Example"));
    }

    @Test
    public void theLanguagesPanelCountsTheTitlesOfEachLanguage() throws Exception {
        Main main = openCatalog();
        tap(main, "Languages");
        // On the catalog itself English counts 2 titles and French 1.
        AppStart.waitFor(() -> texts(main).indexOf("English") >= 0
                && "2".equals(texts(main).get(texts(main).indexOf("English") + 1)));
        assertEquals("1", texts(main).get(texts(main).indexOf("French") + 1));
    }

    @Test
    public void aDeepLinkOpensItsPublication() throws Exception {
        // Only the server is started: the link launches Main itself and opens the details, seen by
        // an issue date and a shown masthead.
        app.startServer();
        Main main = AppStart.launch("https://localhost/fr/le-quotidien-exemple");
        AppStart.waitFor(() -> texts(main).contains("Mon, Jan 15, 2024") && masthead(main) != null);
    }

    @Test
    public void aLinkToTheCatalogInALanguageOpensThePageOfThatLanguagesTitles() throws Exception {
        app.startServer();
        Main main = AppStart.launch("stdviewer://localhost/publications?language=fr");
        AppStart.waitFor(() -> texts(main).contains("fran\u00e7ais") && texts(main)
                .subList(texts(main).indexOf("fran\u00e7ais"), texts(main).size()).contains("Le Quotidien Exemple"));
        // The page is read from the français heading onward and cut at Recommended if that
        // follows, so only the French page's titles are checked, not the catalog below it.
        List<String> page = texts(main).subList(texts(main).indexOf("fran\u00e7ais"), texts(main).size());
        page = page.contains("Recommended") ? page.subList(0, page.indexOf("Recommended")) : page;
        assertTrue(page.contains("Le Quotidien Exemple"));
        assertFalse(page.contains("Zeitung vom Rhein"));
    }

    @Test
    public void anUnknownPublicationInADeepLinkOpensNothing() throws Exception {
        app.startServer();
        Main main = AppStart.launch("https://localhost/fr/no-such-paper");
        // The unknown name leaves the app on home with the catalog's Recommended shown, and no
        // masthead is shown.
        AppStart.waitFor(() -> AppStart.homeShown(main) && texts(main).contains("Recommended"));
        assertEquals(null, masthead(main));
    }

    @Test
    public void aWebBannerWhosePageCannotBeDownloadedCollapsesAndTheAppGoesOn() throws Exception {
        Main main = app.start().main;
        AppContainer container = AppContainer.getInstance();
        // The web banner flag is switched on and a link extender built for this Main is set on the
        // container before the banner is made.
        container.getSettings().flags.webViewBannerEnabled = true;
        container.setKymWebLinkExtender(new KymWebLinkExtender(main, new OemServiceHelper(container.getServiceManager(),
                container.generalInfo, container.subscriptionRepository), container.getServiceManager()));
        List<Throwable> crashes = new ArrayList<>();
        // RxJava's global error handler is swapped for one that records errors in crashes; the
        // handler it replaces is put back in finally.
        Consumer<? super Throwable> errorHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(crashes::add);
        KyMWebViewerLayout banner = new KyMWebViewerLayout(main);
        // A 300 px height gives the banner something to collapse; the wait below ends once its
        // layout height is 0.
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));

        try {
            banner.loadPageContent(PageName.HOME, null, 0);
            AppStart.waitFor(() -> banner.getLayoutParams().height == 0);
            // The settle gives late errors of the failed download time to reach the recording
            // handler before it is restored.
            settle();
        } finally {
            RxJavaPlugins.setErrorHandler(errorHandler);
        }
        // An empty list means the failed download raised no error through RxJava.
        assertEquals(List.of(), crashes);
    }

    /**
     * Starts the app, opens the Catalog tab by its button and returns once Recommended shows, the
     * sign that the catalog has loaded.
     */
    private Main openCatalog() throws Exception {
        app.start();
        Main main = app.main;
        main.findViewById(R.id.tab_local_store).performClick();
        AppStart.waitFor(() -> texts(main).contains("Recommended"));
        return main;
    }

    private static Object top(Main main) {
        // The top controller of Main's router, not its tab router: the book details and reader are
        // pushed there.
        return main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller();
    }

    /** Whether a shown text holds the words. */
    private static boolean shown(Activity activity, String words) {
        // True when any shown text contains the words, not only when one equals them.
        return texts(activity).stream().anyMatch(text -> text.contains(words));
    }

    private static TextView masthead(Activity activity) {
        TextView masthead = activity.findViewById(R.id.publication_details_masthead);
        // A masthead that is present but not shown counts as absent, so details left under another
        // screen do not match.
        return masthead != null && masthead.isShown() ? masthead : null;
    }

    /** Taps the nearest tappable view around the shown text, as a finger on it does. */
    private static void tap(Activity activity, String text) {
        // Waits until the text shows, then climbs from its TextView to the first clickable view,
        // itself included, and clicks it.
        AppStart.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A wait that is true at once gives the click's work a turn to run before the next step.
        AppStart.waitFor(() -> true);
    }

    /** The texts the Catalog tab shows as its list is scrolled from top to bottom. */
    private static List<String> textsWhileScrolling(Activity activity) {
        List<String> seen = new ArrayList<>();
        RecyclerView sections = activity.findViewById(R.id.publications_sections);
        // Each position is scrolled to and settled before the shown texts are added; texts repeat
        // across positions, so the list is fit only for contains checks.
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            settle();
            seen.addAll(texts(activity));
        }
        return seen;
    }

    private static void scrollTo(Activity activity, String text) {
        RecyclerView sections = activity.findViewById(R.id.publications_sections);
        // Scrolling stops as soon as the text is found; if it never is, the loop ends at the last
        // position and the caller's tap waits on it.
        for (int i = 0; i < sections.getAdapter().getItemCount() && find(activity.getWindow().getDecorView(), text) == null; i++) {
            sections.scrollToPosition(i);
            settle();
        }
    }

    /** A moment for the list to lay out and bind what scrolled in. */
    private static void settle() {
        // 300 ms on the wall clock; waitFor keeps the app running until that time has passed.
        long until = System.currentTimeMillis() + 300;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
    }

    private static View find(View view, String text) {
        // Depth-first search for the first shown TextView whose text equals the given one exactly;
        // a hidden view cuts off its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        // Gathers every shown text depth-first, parents before children, so a language's count
        // follows its name as the Languages tests expect.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view and all its children are left out, so only texts on screen are read.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
