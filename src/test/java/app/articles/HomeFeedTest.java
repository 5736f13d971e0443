/*
 * Drives the Home tab of a Robolectric-started Main against the server that AppStart runs, and
 * checks what the feeds show as the reader scrolls and taps. Most tests call openHome and then
 * read every text of the top list with scrolledThrough. Navigation is checked through the tab
 * router's backstack, via top. Two tests use no UI at all. One reads a single feed row with
 * BillingModule. The other checks that HomeFeed.loadBlocks waits for a missing service by looping,
 * not by recursing.
 */
package app.articles;

import static app.articles.FlowScreen.openHome;
import static app.articles.FlowScreen.scrolledThrough;
import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static app.articles.FlowScreen.topOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.google.gson.JsonParser;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.articledetail.HomeFeedSectionFragment;
import app.articledetail.NewsFeedController;
import app.home2.HomeController;
import app.reader.ui.HomeFeed;
import billing.BillingModule;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import io.reactivex.observers.TestObserver;
import observables.CreateObservable;
import testsupport.AppStart;

// The Home tab's feeds, started from Main against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own AppStart and server.
     */
    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        // Runs after every test, even a failing one, so no server is left running into the next
        // test.
        app.stop();
    }

    @Test
    public void theHomeFeedShowsTheArticlesAndLoadsTheNextPagesOnScroll() throws Exception {
        Main main = openHome(app);
        List<String> seen = scrolledThrough(main);
        // The server gives six articles a page; the last ones come from the pages after the first.
        assertTrue(seen.contains("Markets close higher"));
        assertTrue(seen.contains("Ten quiet beaches"));
        assertTrue(seen.contains("Bread at home"));
    }

    @Test
    public void theFeedsOnboardingRowShowsTheReadersStatus() throws Exception {
        // The returning reader's onboarding, which the app reports completed as it starts.
        app.start();
        // Home is opened only after the server has recorded the onboarding state that the app
        // reports at start-up. Otherwise the row could be drawn before that state exists.
        AppStart.waitFor(() -> !app.server.state.onboarding.isEmpty());
        tap(app.main.findViewById(R.id.tab_home));
        AppStart.waitFor(() -> scrolledThrough(app.main).contains("Get more stories"));
    }

    @Test
    public void aSectionsMoreRowOpensItsCategory() throws Exception {
        Main main = openHome(app);
        tap(main, "More in Sport");
        // Both conditions are needed: the section controller must be on top, and its own list must
        // show its first article before the list is scrolled.
        AppStart.waitFor(() -> top(main) instanceof HomeFeedSectionFragment
                && shown(topOf(main, R.id.recycler_view)).contains("Home team wins the cup"));
        List<String> seen = scrolledThrough(main);
        assertTrue(seen.contains("Victoire en finale"));
        assertFalse(seen.contains("Markets close higher"));
    }

    @Test
    public void theHomeIconOpensTheLatestNews() throws Exception {
        Main main = openHome(app);
        tap(main.findViewById(R.id.toolbar_home));
        // The news follows the hub's latest issues, once the catalogue is in.
        AppStart.waitFor(() -> top(main) instanceof HomeController
                && scrolledThrough(main).contains("City opens new library"));
    }

    @Test
    public void latestIssuesSeeAllWithNoChosenPublicationsStaysOnHome() throws Exception {
        Main main = openHome(app);
        // The reader has chosen no publications, so the section has no issues to open.
        int screens = main.getRouter().getBackstackSize();
        tap(main, "See all");
        assertEquals(screens, main.getRouter().getBackstackSize());
        assertTrue(top(main) instanceof NewsFeedController && shown(main).contains("Latest issues"));
    }

    @Test
    public void aBylineOpensTheAuthorsProfileFeed() throws Exception {
        Main main = openHome(app);
        tap(main, "Ann Writer");
        AppStart.waitFor(() -> shown(topOf(main, R.id.recycler_view)).contains("City opens new library"));
        List<String> seen = scrolledThrough(main);
        assertTrue(seen.contains("Home team wins the cup"));
        assertFalse(seen.contains("Markets close higher"));
    }

    @Test
    public void moreArticlesListsTheSimilarStories() throws Exception {
        Main main = openHome(app);
        tap(main, "2 more articles");
        // The list first holds only the article. More than three items means its similar stories
        // have loaded.
        AppStart.waitFor(() -> ((RecyclerView) topOf(main, R.id.recycler_view)).getAdapter().getItemCount() > 3);
        // The article itself heads the list, its similar stories (its section's, its author's) follow.
        List<String> seen = scrolledThrough(main);
        assertTrue(seen.contains("Home team wins the cup"));
        assertTrue(seen.contains("Snow expected this week"));
        assertFalse(seen.contains("Markets close higher"));
    }

    @Test
    public void aFeedRowIsReadInEitherKeyCaseAndAnUnknownRowGivesNothing() {
        // Reads single rows straight from JSON, without a running app.
        BillingModule rows = new BillingModule(17);
        // A row with PascalCase keys and Type 1 comes back as an ArticleItem whose main headline
        // is the Data Title.
        ArticleItem item = (ArticleItem) rows.getFeedItem(JsonParser.parseString(
                "{\"Id\":\"a2\",\"Type\":1,\"Data\":{\"Id\":\"a2\",\"ArticleId\":\"a2\",\"Title\":\"Hello\",\"Blocks\":[\"x\"],"
                        + "\"Rate\":0,\"HateItVotes\":0,\"LikeItVotes\":0,\"CurrentUserVote\":0,\"PostsCount\":0,\"SimilarsCount\":0}}")
                .getAsJsonObject(), false);
        assertEquals("Hello", item.article.getMainHeadline().text);
        // A row of type 5 with lower-case keys gives null instead of throwing.
        assertEquals(null, rows.getFeedItem(JsonParser.parseString("{\"id\":\"x\",\"type\":5,\"data\":{}}").getAsJsonObject(), false));
    }

    @Test
    public void withNoServiceTheHomeBlocksWaitWithoutGrowingTheStack() throws Exception {
        // The app has started but no reader is activated, so it has no service yet.
        HomeFeed feed = new HomeFeed(new EmptyFeed(null), null, null, null, SmartFlow.SmartFlowMode.SmartFlow, false, null);
        TestObserver<List<FeedItem>> blocks = new TestObserver<>();
        Thread loader = new Thread(() -> {
            try {
                // loadBlocks blocks this thread, and the interrupt below ends it through
                // InterruptedException.
                feed.loadBlocks(new ArrayList<>(), new CreateObservable.CreateEmitter<>(blocks));
            } catch (InterruptedException ignored) {
            }
        });
        loader.start();
        // 3.5 seconds gives the loader time for several one-second looks before its stack is
        // sampled.
        Thread.sleep(3500);
        // Counts the loadBlocks frames on the loader's stack. A retry by recursion would add one
        // frame for each look.
        long frames = Arrays.stream(loader.getStackTrace()).filter(f -> f.getMethodName().equals("loadBlocks")).count();
        // Interrupting and then joining ends the loader before the assertion, so it cannot outlive
        // the test.
        loader.interrupt();
        loader.join();
        // Each second of waiting for a service is one more look, not one more stack frame.
        assertEquals(1, frames);
    }

    /**
     * Returns the controller of the last backstack entry. The list is read at size - 1, so an
     * empty tab stack would throw.
     */
    private static Controller top(Main main) {
        return main.getTabRouter().getBackstack().get(main.getTabRouter().getBackstackSize() - 1).controller();
    }
}
