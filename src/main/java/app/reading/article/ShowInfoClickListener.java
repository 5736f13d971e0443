/*
 * Menu action that closes the popup and shows a new bookmark dialog in the popup's themed context;
 * the clicked view, item and position are not read.
 */
package app.reading.article;

import android.view.View;

import app.bookmarks.BookmarkDialog;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import menu.MenuItem2;

public class ShowInfoClickListener implements MenuItem2.ItemListener {
    public final ArticleMenuPopup owner;

    public ShowInfoClickListener(ArticleMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        owner.dismiss();
        new BookmarkDialog(owner.themedContext).show();
    }
}
