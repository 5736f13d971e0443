package app.interests;

import static app.articles.FlowScreen.openHome;
import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static app.articles.FlowScreen.topOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.oem.Main;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.articledetail.HomeFeedSectionFragment;
import app.di.AppContainer;
import testsupport.AppStart;

// The interests row of the Home tab's feed, started from Main against the server stand-in: the
// user's tags and the tags recommended for them, each opening its stories.
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void theHomeFeedRecommendsTheTagsWithTheMostStoriesAndATagOpensThem() throws Exception {
        Main main = openHome(app);
        assertEquals(List.of("News", "Sport", "Business", "Culture", "Travel", "Food"), interests(main));

        tap(cell(main, "Sport"));
        AppStart.waitFor(() -> top(main) instanceof HomeFeedSectionFragment
                && shown(top(main).getView()).contains("Home team wins the cup"));
        assertFalse(shown(top(main).getView()).contains("City opens new library"));
    }

    @Test
    public void theUsersTagsComeFirstAndThoseRecommendedForThemFollow() throws Exception {
        app.start();
        // The device follows Travel; the magazine that holds it also holds Food.
        String device = AppContainer.getInstance().getSessionStore().getActiveService().getActivationId();
        app.server.state.followedTags.put(device, Set.of(5));
        tap(app.main.findViewById(R.id.tab_home));
        assertEquals(List.of("Travel", "Food"), interests(app.main));
    }

    /** The interests row's tags, read as the row scrolls through them; the feed scrolls down to it. */
    private static List<String> interests(Main main) {
        AppStart.waitFor(() -> topOf(main, R.id.homefeed_interest_cell_text) != null || scrollDown(main));
        RecyclerView row = (RecyclerView) topOf(main, R.id.homefeed_interest_cell_text).getParent().getParent();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            row.scrollToPosition(i);
            AppStart.waitFor(() -> true);
            RecyclerView.ViewHolder cell = row.findViewHolderForAdapterPosition(i);
            names.add(((TextView) cell.itemView.findViewById(R.id.homefeed_interest_cell_text)).getText().toString());
        }
        return names;
    }

    /** The interests row's cell of the tag, scrolled to. */
    private static View cell(Main main, String name) {
        RecyclerView row = (RecyclerView) topOf(main, R.id.homefeed_interest_cell_text).getParent().getParent();
        int at = interests(main).indexOf(name);
        row.scrollToPosition(at);
        AppStart.waitFor(() -> row.findViewHolderForAdapterPosition(at) != null);
        return row.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.homefeed_interest_cell_text);
    }

    /** The feed one row further on; false, so a wait goes on. */
    private static boolean scrollDown(Main main) {
        RecyclerView list = (RecyclerView) topOf(main, R.id.recycler_view);
        if (list != null) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        return false;
    }

    private static Controller top(Main main) {
        return main.getTabRouter().getBackstack().get(main.getTabRouter().getBackstackSize() - 1).controller();
    }
}
