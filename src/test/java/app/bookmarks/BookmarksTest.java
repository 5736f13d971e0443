/*
 * Exercises bookmarks and collections from an open article, with the app started by AppStart
 * against its server. Most tests open an article from Home, open the collection picker from the
 * article tools, and tap its views. They wait through find and until, which idle the main looper
 * until the rows are laid out. One test bookmarks past the limit and waits for the message dialog.
 * Another builds the picker and its adapter by hand to check that ActionConsumer removes only the
 * deleted collection's row.
 */
package app.bookmarks;

import static app.articles.FlowScreen.openHome;
import static app.articles.FlowScreen.shown;
import static app.articles.FlowScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import adapters.BookmarksAdapter;
import app.access.ActionConsumer;
import app.catalog2.CollectionService;
import selection.FavoritesHelper;

import testsupport.AppStart;

// Bookmarks from the article screen, against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * A new AppStart for each test instance, stopped in stopServer.
     */
    private final AppStart app = new AppStart();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void anArticleSavedInANewCollectionListsThereAndTheCollectionRenamesAndDeletes() throws Exception {
        Main main = openArticle("City opens new library");
        saveInNewCollection(main, "Travel");

        // The reopened picker must show the new collection checked and "Read later" unchecked.
        CollectionEditDialog again = picker(main);
        assertTrue(((CheckedTextView) find(again, "Travel")).isChecked());
        assertFalse(((CheckedTextView) find(again, "Read later")).isChecked());
        // A long click on a row shows the rename views for that collection.
        find(again, "Travel").performLongClick();
        until(again, () -> again.createLabelView.getVisibility() == View.VISIBLE);
        again.nameInput.getEditText().setText("Trips");
        // The create button here saves the new name for the collection being edited, which is why
        // the next lookup finds "Trips".
        tap(again.createLabelButton);
        // A long click on the renamed row shows the delete button.
        find(again, "Trips").performLongClick();
        until(again, () -> again.deleteLabelButton.getVisibility() == View.VISIBLE);
        tap(again.deleteLabelButton);
        // Deleting asks for confirmation first. The positive button confirms it, and the picker
        // then closes.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> !again.isShowing());

        CollectionEditDialog last = picker(main);
        // Waiting for "Read later" makes sure the rows are laid out before the test checks that
        // "Trips" is gone.
        find(last, "Read later");
        assertFalse(shown(last.getWindow().getDecorView()).contains("Trips"));
    }

    @Test
    public void bookmarkingAnArticleKeepsItInItsOtherCollections() throws Exception {
        Main main = openArticle("City opens new library");
        CollectionEditDialog picker = saveInNewCollection(main, "Travel");

        // The closed picker's presenter still holds the service and the article, so the server can
        // be called directly.
        Service service = picker.presenter.service;
        String articleId = picker.presenter.article.getRootTitle();
        // blockingAwait returns true only if the bookmark call completes within
        // AppStart.TIMEOUT_MS.
        assertTrue(FavoritesHelper.addToFavorites(service, picker.presenter.article, null)
                .rx().blockingAwait(AppStart.TIMEOUT_MS, TimeUnit.MILLISECONDS));

        Set<String> names = new HashSet<>();
        for (JsonElement collection : CollectionService.fetchForArticle(service, articleId, true)
                .blockingGet().getAsJsonObject().getAsJsonArray("collections")) {
            names.add(collection.getAsJsonObject().get("name").getAsString());
        }
        // Bookmarking must add "Read later" without taking the article out of "Travel".
        assertEquals(Set.of("Read later", "Travel"), names);
    }

    @Test
    public void pastTheBookmarkLimitTheAppShowsItsMessage() throws Exception {
        Main main = openArticle("City opens new library");
        // The first bookmark starts an activity, and the test waits for that before going on.
        tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).bookmarkButton);
        AppStart.waitFor(() -> shadowOf(main).getNextStartedActivity() != null);
        // Bookmarks two more articles, going back to Home and opening each one in turn.
        for (String title : new String[] {"Markets close higher", "Home team wins the cup"}) {
            main.onBackPressed();
            tap(main, title);
            AppStart.waitFor(() -> main.findViewById(R.id.article_tools_block) != null && shown(main).contains(title));
            tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).bookmarkButton);
        }
        AppStart.waitFor(() -> dialog() != null && shown(dialog().getWindow().getDecorView())
                .contains("You have reached the maximum number of bookmarks for this issue."));
    }

    @Test
    public void aDeletedCollectionTakesItsOwnRowOutOfThePicker() {
        // The picker is built but never shown. Only its list and adapter matter for this test.
        CollectionEditDialog picker = new CollectionEditDialog(RuntimeEnvironment.getApplication(), null, null);
        List<Collection> collections = new ArrayList<>();
        for (String name : new String[] {"Read later", "Travel", "Trips"}) {
            Collection collection = new Collection();
            collection.id = name;
            collection.name = name;
            collections.add(collection);
        }
        BookmarksAdapter adapter = new BookmarksAdapter(collections, new HashSet<>());
        // The picker's list holds the adapter, and the observer below watches that adapter.
        picker.bookmarksList = new RecyclerView(RuntimeEnvironment.getApplication());
        picker.bookmarksList.setAdapter(adapter);
        List<Integer> removed = new ArrayList<>();
        // Records the start position of each removal that the adapter reports.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });

        // Runs the delete action for "Travel", at index 1, with an empty JSON reply.
        new ActionConsumer(picker, collections.get(1), null).accept(new JsonObject());

        // Exactly one removal, starting at 1, shows that only the "Travel" row left.
        assertEquals(List.of(1), removed);
    }

    private Main openArticle(String title) throws Exception {
        Main main = openHome(app);
        tap(main, title);
        // Waits until the article screen has its tools and shows the tapped title.
        AppStart.waitFor(() -> main.findViewById(R.id.article_tools_block) != null && shown(main).contains(title));
        return main;
    }

    /** Saves the open article in a collection made for it in the picker; answers the closed picker. */
    private static CollectionEditDialog saveInNewCollection(Main main, String name) {
        CollectionEditDialog picker = picker(main);
        // The "Collection options" row shows the name input and the create button.
        tap(find(picker, "Collection options"));
        picker.nameInput.getEditText().setText(name);
        tap(picker.createLabelButton);
        // Tapping the new collection's row checks it, so Done saves the article there.
        tap(find(picker, name));
        tap(picker.doneButton);
        AppStart.waitFor(() -> !picker.isShowing());
        return picker;
    }

    /** The collection picker, opened from the article's tools, its collections shown. */
    private static CollectionEditDialog picker(Main main) {
        // The article tools' download button opens the collection picker.
        tap(((ArticleToolsBlock) main.findViewById(R.id.article_tools_block)).downloadButton);
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CollectionEditDialog && ShadowDialog.getLatestDialog().isShowing());
        CollectionEditDialog picker = (CollectionEditDialog) ShadowDialog.getLatestDialog();
        // The picker counts as open only once its "Read later" row is shown, that is, once its
        // collections have loaded.
        find(picker, "Read later");
        return picker;
    }

    /** Waits, letting the dialog lay out (its list makes its rows then), until the condition holds. */
    private static void until(Dialog dialog, java.util.function.BooleanSupplier condition) {
        AppStart.waitFor(() -> {
            // Each look first runs 100 ms of main-looper work, so layout and posted tasks can take
            // place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The shown text view with the text, once the dialog shows it. */
    private static TextView find(Dialog dialog, String text) {
        // A one-element array lets the lambda hand its match back to this method.
        TextView[] found = new TextView[1];
        until(dialog, () -> (found[0] = find(dialog.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth-first search in child order that skips views which are not VISIBLE, together with
     * their children. It returns the first match or null.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a closed picker does not satisfy
        // the wait.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
