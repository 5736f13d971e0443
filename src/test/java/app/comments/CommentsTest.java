/*
 * Drives an article's comment thread through the UI: each test opens the Home tab's article, picks
 * Comments in its menu popup and waits for the count the server starts with, then types, taps and
 * checks the visible text. Helpers find views by their exact text, read a comment's CommentRow
 * from the tag of the text's parent, and poll with AppStart.waitFor while idling the main looper.
 * One shared AppStart owns the server and Main, stopped after each test.
 */
package app.comments;

import static app.articles.FlowScreen.openHome;
import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

import app.access.NetworkChangeReceiver;
import testsupport.AppStart;

// An article's comments, opened from its menu, against the server stand-in (two comments there).
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void aNewCommentAndAReplyAppearAndTheCountGoesUp() throws Exception {
        CommentsThreadView thread = openComments();
        until(thread, "About time the city did this.");
        until(thread, "The reading room opens at eight.");
        post(thread, "Great news for students.");
        until(thread, "Comments (3)");
        until(thread, "Great news for students.");
        // Tapping a comment's row picks it as the one the next post answers; the reply's row then
        // quotes it in sourceView.
        tap((View) textOf(thread, "About time the city did this.").getParent());
        post(thread, "It was long overdue.");
        until(thread, "Comments (4)");
        CommentsThreadView.CommentRow reply = (CommentsThreadView.CommentRow) ((View) textOf(thread, "It was long overdue.").getParent()).getTag();
        assertEquals("About time the city did this.", reply.sourceView.getText().toString());
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        CommentsThreadView thread = openComments();
        // Only spaces: the post button must stay disabled, and a tap on it anyway must send
        // nothing.
        thread.commentInput.textInput.setText("   ");
        assertFalse(thread.postButton.isEnabled());
        tap(thread.postButton);
        // A fixed second gives a wrongly sent comment time to show; the count must still read two.
        long until = System.currentTimeMillis() + 1000;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        assertTrue(shown(thread).contains("Comments (2)"));
    }

    @Test
    public void votesChangeTheCountsOfACommentAndOfTheArticle() throws Exception {
        CommentsThreadView thread = openComments();
        tap(row(thread, "About time the city did this.").get(0));
        until(thread, "Bumps: 1");
        // Liking then disliking the same comment moves the vote: Dumps becomes 1 and Bumps: 1 goes
        // away.
        tap(row(thread, "About time the city did this.").get(1));
        until(thread, "Dumps: 1");
        assertFalse(shown(thread).contains("Bumps: 1"));
        // The comments popup is closed so the tap reaches the article's own vote button in Main.
        popup().dismiss();
        Main main = app.main;
        tap(main.findViewById(R.id.vote_up));
        AppStart.waitFor(() -> shown(main).contains("Bumps: 1"));
    }

    @Test
    public void theReadersOwnCommentDeletes() throws Exception {
        CommentsThreadView thread = openComments();
        // Index 2 is the delete view, hidden on a comment the reader did not write.
        assertEquals(View.GONE, row(thread, "About time the city did this.").get(2).getVisibility());
        post(thread, "Posted by mistake.");
        until(thread, "Comments (3)");
        tap(row(thread, "Posted by mistake.").get(2));
        // Deleting asks first: the latest dialog's positive button confirms.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(thread, "Comments (2)");
        assertFalse(shown(thread).contains("Posted by mistake."));
    }

    @Test
    public void aCommentWrittenOfflineIsSentOnceTheNetworkIsBack() throws Exception {
        CommentsThreadView thread = openComments();
        network(false);
        // With the network down the post is still taken and the input clears; the test waits for
        // that before bringing the network back.
        post(thread, "Written on the train.");
        AppStart.waitFor(() -> thread.commentInput.textInput.getText().length() == 0);
        network(true);
        // An explicit broadcast to NetworkChangeReceiver tells the app the network is back, so the
        // queued comment can go out.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NetworkChangeReceiver.class));
        long until = System.currentTimeMillis() + 7000;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        popup().dismiss();
        // The thread opened anew must load three comments, showing the server got the offline one.
        CommentsThreadView again = commentsFromMenu(app.main, "Comments (3)");
        until(again, "Written on the train.");
    }

    /** The article's comments, from the menu of the article opened from the Home tab. */
    private CommentsThreadView openComments() throws Exception {
        Main main = openHome(app);
        tap(main, "City opens new library");
        AppStart.waitFor(() -> main.findViewById(R.id.article_tools_block) != null && shown(main).contains("City opens new library"));
        return commentsFromMenu(main, "Comments (2)");
    }

    /** The comments picked in the article's menu, once their count shows. */
    private static CommentsThreadView commentsFromMenu(Main main, String count) {
        // The moreButton of the article's tools block opens the menu as a popup window.
        tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).moreButton);
        AppStart.waitFor(() -> popup() != null && popup().isShowing());
        ListView items = (ListView) popup().getContentView();
        // Rows are built through the adapter, not read from the ListView, so the match does not
        // depend on which rows the list has laid out.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            if (shown(row).contains("Comments")) {
                tap(row);
                break;
            }
        }
        AppStart.waitFor(() -> popup().getContentView() instanceof CommentsThreadView);
        until(popup().getContentView(), count);
        return (CommentsThreadView) popup().getContentView();
    }

    /** Waits, letting the screen lay out (the thread's list makes its rows then), until the text shows. */
    private static void until(View root, String text) {
        AppStart.waitFor(() -> {
            // Each poll runs the main looper 100 ms ahead so posted layout and delayed work happen
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown(root).contains(text);
        });
    }

    private static void post(CommentsThreadView thread, String text) {
        thread.commentInput.textInput.setText(text);
        assertTrue(thread.postButton.isEnabled());
        tap(thread.postButton);
    }

    /** The comment's row views: its likes, its dislikes and its delete. */
    private static List<View> row(CommentsThreadView thread, String text) {
        CommentsThreadView.CommentRow row = (CommentsThreadView.CommentRow) ((View) textOf(thread, text).getParent()).getTag();
        // The order is fixed: callers use 0 for likes, 1 for dislikes, 2 for delete.
        return List.of(row.likesView, row.dislikesView, row.deleteView);
    }

    private static android.widget.TextView textOf(View root, String text) {
        // Waiting first means find() runs once the text shows, so it does not return null for a
        // row not yet made.
        until(root, text);
        return find(root, text);
    }

    private static android.widget.TextView find(View view, String text) {
        // Depth first, children in order; contentEquals needs the whole text to match, so part of
        // a longer text is not found, and null comes back when nothing matches.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void network(boolean up) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Replaces the active network ConnectivityManager reports with a Wi-Fi one, connected or
        // disconnected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static PopupWindow popup() {
        // The popup window shown last in the application; null before any has shown, which the
        // waits check first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
