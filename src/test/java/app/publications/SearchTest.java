/*
 * Drives the search screen under Robolectric. Each test starts the app through AppStart and
 * touches the home screen's search field to reach a SearchController. It then types words, taps
 * tabs and rows, and polls with AppStart.waitFor until the expected texts show. Every lookup walks
 * the view tree from the page of the selected tab: collect gathers visible texts, find returns the
 * first visible match, and tap climbs to a clickable ancestor. Each test calls openSearch first,
 * and the shared app is stopped after each one.
 */
package app.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.oem.Main;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import app.articledetail.ArticleDetailsController;
import app.articledetail.HomeFeedSectionFragment;
import app.articles.FlowScreen;
import testsupport.AppStart;

// The search screen, opened from the home screen's search field of an app started from Main
// against the server stand-in: stories, publications and interests found by a typed word.
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test has its own app and
     * server.
     */
    private final AppStart app = new AppStart();

    /**
     * Runs after each test, whether it passed or failed, so no test leaves its app or server
     * running.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void aWordListsTheStoriesThatHoldItInTheChosenOrderAndANewWordListsItsOwn() throws Exception {
        SearchController search = openSearch();
        type(search, "quiet");
        tap(tab(search, "Stories"));
        // Waits before reading, because storyTitles only reads rows that are already bound and
        // does not wait for the search to finish.
        AppStart.waitFor(() -> titles(page(search)).contains("Ten quiet beaches"));
        // With the first entry of the sort row, the beaches story comes first; selecting entry 1
        // below puts the markets story first.
        assertEquals(List.of("Ten quiet beaches", "Markets close higher"), storyTitles(search));

        // Most recently published, as picked in the sort row's list.
        ((Spinner) find(page(search), Spinner.class)).setSelection(1);
        AppStart.waitFor(() -> titles(page(search)).contains("Markets close higher"));
        assertEquals(List.of("Markets close higher", "Ten quiet beaches"), storyTitles(search));

        // A new word typed on the Stories tab lists its stories there, not "Searching…" over the old.
        type(search, "snow");
        AppStart.waitFor(() -> titles(page(search)).contains("Snow expected this week"));
        assertEquals(List.of("Snow expected this week"), storyTitles(search));
        assertFalse(texts(page(search)).contains("Searching…"));
    }

    @Test
    public void theAllTabsStoriesComeUnderTheirOwnHeaderWhoseSeeAllOpensTheStoriesTab() throws Exception {
        SearchController search = openSearch();
        type(search, "harbour");
        // The All tab, shown first, loads its stories when its Stories row is tapped.
        AppStart.waitFor(() -> find(page(search), "Stories") != null);
        tap(find(page(search), "Stories"));
        AppStart.waitFor(() -> titles(page(search)).contains("Orchestra plays the harbour"));
        List<String> shown = texts(page(search));
        assertTrue(shown.containsAll(List.of("Stories", "See all")));
        assertFalse(shown.contains("Latest issues"));

        // find searches depth first, so this taps the first visible See all in the tree, starting
        // from the page.
        tap(find(page(search), "See all"));
        // Both conditions are checked in the same poll, so the wait ends only when the sort label
        // and the story are shown together on the new page.
        AppStart.waitFor(() -> texts(page(search)).contains("Most relevant")
                && titles(page(search)).contains("Orchestra plays the harbour"));
    }

    @Test
    public void theAllTabShowsAWordsTopicsAndPublicationsAndNoneOfTheLastWordsStories() throws Exception {
        SearchController search = openSearch();
        type(search, "sport");
        // A tag's name finds its topic on the All tab, shown first.
        AppStart.waitFor(() -> texts(page(search)).contains("Sport"));
        // Visiting the Stories tab loads this word's stories, so the All tab then shows them as
        // well.
        tap(tab(search, "Stories"));
        AppStart.waitFor(() -> titles(page(search)).contains("Victoire en finale"));
        tap(tab(search, "All"));
        AppStart.waitFor(() -> titles(page(search)).contains("Victoire en finale"));

        // A new word's list holds none of the stories of "sport".
        type(search, "walrus");
        // The message and the absence of the old title are checked in one poll, so the wait ends
        // only when both hold at once.
        AppStart.waitFor(() -> texts(page(search)).contains("Nothing found for \"walrus\".")
                && !titles(page(search)).contains("Victoire en finale"));

        // A title's word finds its publication, whose header's See all opens the Publications tab.
        type(search, "weekly");
        AppStart.waitFor(() -> texts(page(search)).contains("Weekly Example Magazine"));
        tap(find(page(search), "See all"));
        // getSelectedTabPosition gives the tab that See all chose, and getTabAt reads its label.
        AppStart.waitFor(() -> search.tabLayout.getTabAt(search.tabLayout.getSelectedTabPosition()).getText().equals("Publications"));
    }

    @Test
    public void eachNewWordsPublicationsRowOnTheAllTabHoldsOnlyItsOwnPublications() throws Exception {
        SearchController search = openSearch();
        List<String> names = List.of("Weekly Example Magazine", "Le Quotidien Exemple", "The Daily Example");
        // Words and names are paired by index: each word must find only the name at the same
        // position.
        List<String> words = List.of("magazine", "quotidien", "daily");
        for (int i = 0; i < words.size(); i++) {
            String name = names.get(i);
            type(search, words.get(i));
            // The row is checked for null first, since it is absent until a word finds
            // publications, and texts needs a view to walk.
            AppStart.waitFor(() -> page(search).findViewById(R.id.publications_carousel_items_view) != null
                    && texts(page(search).findViewById(R.id.publications_carousel_items_view)).contains(name));
            List<String> row = texts(page(search).findViewById(R.id.publications_carousel_items_view));
            // retainAll keeps only the publication names, in row order, and drops other texts such
            // as dates. For "daily", the row must reduce to exactly The Daily Example.
            row.retainAll(names);
            assertEquals(List.of(name), row);
        }
    }

    @Test
    public void theSameWordAgainAfterTheFieldIsClearedShowsItsPublicationOnceInTheRow() throws Exception {
        SearchController search = openSearch();
        // "daily", the field's x, then "daily" again.
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                // getSearchClose is the field's x. The following wait for the row to go proves the
                // old results were cleared before the same word is typed again.
                tap(search.searchView.getSearchClose());
                AppStart.waitFor(() -> page(search).findViewById(R.id.publications_carousel_items_view) == null);
            }
            type(search, "daily");
            // The field's x takes the place of its progress once the search has ended.
            AppStart.waitFor(() -> search.searchView.getSearchClose().isShown()
                    && page(search).findViewById(R.id.publications_carousel_items_view) != null
                    && texts(page(search).findViewById(R.id.publications_carousel_items_view)).contains("The Daily Example"));
        }
        // A 300-millisecond pause, whose condition turns true only once the time has passed, gives
        // a second copy of the publication time to show before the count.
        long until = System.currentTimeMillis() + 300;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        List<String> row = texts(page(search).findViewById(R.id.publications_carousel_items_view));
        row.retainAll(List.of("The Daily Example"));
        // Exactly one entry means the publication was added once in total, not once per search.
        assertEquals(List.of("The Daily Example"), row);
    }

    @Test
    public void theKeyboardsSearchKeyKeepsTheWordsPublications() throws Exception {
        SearchController search = openSearch();
        type(search, "daily");
        AppStart.waitFor(() -> page(search).findViewById(R.id.publications_carousel_items_view) != null
                && texts(page(search).findViewById(R.id.publications_carousel_items_view)).contains("The Daily Example"));
        // Sends the keyboard's search action straight to the edit text, as pressing the key does.
        search.searchView.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long until = System.currentTimeMillis() + 300;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        // After the same pause, the field must still hold the word, and the row must still show
        // its publication.
        assertEquals("daily", search.searchView.searchEditText.getText().toString());
        assertTrue(page(search).findViewById(R.id.publications_carousel_items_view) != null
                && texts(page(search).findViewById(R.id.publications_carousel_items_view)).contains("The Daily Example"));
    }

    @Test
    public void aWordListsThePublicationsThatHoldIt() throws Exception {
        SearchController search = openSearch();
        type(search, "example");
        tap(tab(search, "Publications"));
        // The Publications page must show the date labels of both issues that "example" finds.
        AppStart.waitFor(() -> texts(page(search)).containsAll(List.of("Mon, Jan 15, 2024", "Fri, Jan 12, 2024")));
    }

    @Test
    public void moreStoriesComeOnScroll() throws Exception {
        SearchController search = openSearch();
        type(search, "the");
        tap(tab(search, "Stories"));
        AppStart.waitFor(() -> titles(page(search)).contains("Home team wins the cup"));
        // The fifth story is not yet among the bound rows before any scroll; only the scrolling in
        // storyTitles brings it.
        assertFalse(titles(page(search)).contains("Ten quiet beaches"));

        // A page holds four; the fifth comes with the next page.
        assertEquals(List.of("Home team wins the cup", "Orchestra plays the harbour", "City opens new library",
                "Snow expected this week", "Ten quiet beaches"), storyTitles(search));
    }

    @Test
    public void aSuggestionFillsTheQueryAndFindsItsStories() throws Exception {
        SearchController search = openSearch();
        // Suggestions are part of the controller's own view rather than of a tab page, so they are
        // looked up from getView.
        View suggestions = search.getView().findViewById(R.id.suggestions_view);
        AppStart.waitFor(() -> texts(suggestions).contains("Culture"));
        tap(find(suggestions, "Culture"));
        // Checked right after the tap without a wait, so the field must take the suggestion's text
        // synchronously.
        assertEquals("Culture", search.searchView.searchEditText.getText().toString());
        // The suggested tag finds its stories (by their section).
        tap(tab(search, "Stories"));
        AppStart.waitFor(() -> titles(page(search)).contains("Orchestra plays the harbour"));
    }

    @Test
    public void aStoryOpensItsArticle() throws Exception {
        SearchController search = openSearch();
        type(search, "city");
        tap(tab(search, "Stories"));
        AppStart.waitFor(() -> titles(page(search)).contains("City opens new library"));
        // tap climbs from the title's TextView to the row that holds the click listener.
        tap(find(page(search), "City opens new library"));
        AppStart.waitFor(() -> top(app.main) instanceof ArticleDetailsController);
        // FlowScreen.shown reads the text of the article screen; the wait lets the body appear
        // after the controller is pushed.
        AppStart.waitFor(() -> FlowScreen.shown(top(app.main).getView()).contains(
                "The city opened a new public library on Monday. Readers queued from early morning."));
        // With its subtitle, as when opened from the feed.
        assertTrue(FlowScreen.shown(top(app.main).getView()).contains("Readers queued from early morning"));
        // The partner analytics hears of the opened article, by its issue.
        AppStart.waitFor(() -> app.server.state.trackingHits.stream().anyMatch(hit -> hit.get("tracker").equals("kym")
                && new String(HexFormat.of().parseHex(hit.get("data")), StandardCharsets.UTF_8)
                        .matches(".*\"action\":\"open_article\".*\"cid\":\"9d16\",\"issue_date\":\"2024-01-15\".*")));
    }

    @Test
    public void aPublicationOpensItsDetails() throws Exception {
        SearchController search = openSearch();
        type(search, "magazine");
        tap(tab(search, "Publications"));
        AppStart.waitFor(() -> texts(page(search)).contains("Fri, Jan 12, 2024"));
        tap(find(page(search), "Fri, Jan 12, 2024"));
        // A publication's row is tapped through its issue's date label, which is the text that
        // find can match.
        AppStart.waitFor(() -> top(app.main) instanceof PublicationDetailsController);
    }

    @Test
    public void aWordThatMatchesNothingShowsTheEmptyStateAndOneBackReturnsToTheCatalog() throws Exception {
        SearchController search = openSearch();
        type(search, "zebra");
        tap(tab(search, "Stories"));
        AppStart.waitFor(() -> texts(page(search)).contains("Nothing found for \"zebra\"."));

        // One Back leaves Search for the Catalog's list, not for a second Search screen.
        app.main.onBackPressed();
        // A condition that is always true ends the wait at its first check. type and tap use it
        // the same way, between an action and what the action causes.
        AppStart.waitFor(() -> true);
        // AppStart.screen gives the failure message. All three conditions must hold: no
        // SearchController is left on the main router, the tab router's root is the publications
        // hub, and its sections are shown.
        assertTrue(AppStart.screen(app.main), app.main.getRouter().getBackstack().stream().noneMatch(t -> t.controller() instanceof SearchController)
                && app.main.getTabRouter().getBackstack().get(0).controller() instanceof PublicationsHubViewController
                && app.main.findViewById(R.id.publications_sections).isShown());
    }

    @Test
    public void theTabsAreThoseOfTheKindsAWordFindsAndAKindsTabComesBackWithAWordThatFindsIt() throws Exception {
        SearchController search = openSearch();
        type(search, "zebra");
        // equals demands exactly these tab labels in this order, so a tab for a kind the word does
        // not find makes the wait fail.
        AppStart.waitFor(() -> texts(search.tabLayout).equals(List.of("All", "Stories")));
        type(search, "weekly");
        AppStart.waitFor(() -> texts(search.tabLayout).equals(List.of("All", "Publications", "Stories")));
    }

    @Test
    public void theInterestsTabFindsTagsByNameAndATagOpensItsStories() throws Exception {
        SearchController search = openSearch();
        type(search, "sp");
        tap(tab(search, "Interests"));
        // The two letters "sp" must match the name Sport; News, which they do not match, must be
        // left out.
        AppStart.waitFor(() -> texts(page(search)).contains("Sport"));
        assertFalse(texts(page(search)).contains("News"));

        tap(find(page(search), "Sport"));
        AppStart.waitFor(() -> top(app.main) instanceof HomeFeedSectionFragment
                && FlowScreen.shown(top(app.main).getView()).contains("Home team wins the cup"));
        // The tag's screen must hold only its own stories: the library story is not tagged Sport
        // and must be absent.
        assertFalse(FlowScreen.shown(top(app.main).getView()).contains("City opens new library"));
    }

    @Test
    public void withTheServerDownTheStoriesShowTheAppsError() throws Exception {
        SearchController search = openSearch();
        // Stopping the server before typing makes the search request fail, so the Stories page
        // shows the app's error text instead of results.
        app.server.stop();
        type(search, "city");
        tap(tab(search, "Stories"));
        AppStart.waitFor(() -> texts(page(search)).contains("There was an error contacting the server."));
    }

    /** The home screen's search field, touched: it opens the search screen. */
    private SearchController openSearch() throws Exception {
        app.start();
        View field = app.main.findViewById(R.id.search_view);
        assertTrue(field.isShown());
        // MotionEvent times are on the uptimeMillis clock, so the down time is taken from it.
        long now = SystemClock.uptimeMillis();
        // A down at point (1, 1) and an up 50 milliseconds later form a tap, which the field takes
        // as a click.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Waits until the controller is on top and also has its view, because page and searchView
        // are read from that view.
        AppStart.waitFor(() -> top(app.main) instanceof SearchController && top(app.main).getView() != null);
        return (SearchController) top(app.main);
    }

    private static Controller top(Main main) {
        // Conductor lists the backstack from bottom to top, so the last entry is the controller
        // now shown.
        return main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller();
    }

    private static void type(SearchController search, String text) {
        // setText replaces the whole text, so each new word stands alone rather than being
        // appended to the last one.
        search.searchView.searchEditText.setText(text);
        AppStart.waitFor(() -> true);
    }

    private static View tab(SearchController search, String title) {
        return find(search.tabLayout, title);
    }

    /** The results page of the selected tab. */
    private static View page(SearchController search) {
        ViewPager2 pager = search.viewPager;
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The holder at the
        // current item is the page now shown.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        // If that page is not bound yet, the whole pager is returned, so later lookups search
        // every bound page.
        return holder != null ? holder.itemView : pager;
    }

    /** The stories' titles, each read as the list scrolls to it; the list ends back at its top. */
    private static List<String> storyTitles(SearchController search) {
        // Called only after a story title has shown, so the adapter count is above zero for the
        // modulo below.
        RecyclerView list = page(search).findViewById(R.id.search_results_articles_items_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i <= list.getAdapter().getItemCount(); i++) {
            // The modulo turns the last pass, where i equals the count, into a scroll back to
            // position 0. With three stories, the passes scroll to 0, 1, 2 and then 0 again.
            list.scrollToPosition(i % list.getAdapter().getItemCount());
            long until = System.currentTimeMillis() + 300;
            // The pause lets the scrolled-to row be bound, and lets any next page arrive, before
            // the row is read.
            AppStart.waitFor(() -> System.currentTimeMillis() > until);
            // When i equals the count there is no holder at that position, so the last pass adds
            // nothing and only returns the list to its top.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            titles.addAll(row != null ? titles(row.itemView) : List.of());
        }
        return titles;
    }

    /** Taps the nearest tappable view around the given one (a tab, a row), as a finger on it does. */
    private static void tap(View view) {
        // Climbs to the parent until it reaches a view with a click listener or a tab's own view.
        // TabView selects its tab through performClick and carries no listener to test.
        while (!view.hasOnClickListeners() && !(view instanceof TabLayout.TabView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.waitFor(() -> true);
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        collect(root, titles, R.id.title);
        return titles;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, View.NO_ID);
        return texts;
    }

    private static void collect(View view, List<String> texts, int id) {
        // A view that is invisible or gone hides its whole subtree, so returning here also skips
        // all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id of View.NO_ID takes every TextView's text; any other id, such as R.id.title, keeps
        // only the TextViews that have it.
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, id);
            }
        }
    }

    /**
     * textOrType is either a Class, matched with isInstance, or a text that must equal a
     * TextView's whole text exactly.
     */
    private static View find(View view, Object textOrType) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The view itself is tested before its children, so a container that matches a class is
        // returned ahead of anything inside it.
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(view)
                : view instanceof TextView && textOrType.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order, and the first match found ends the search, so
                // only the first match in tree order is returned.
                View found = find(((ViewGroup) view).getChildAt(i), textOrType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
