/*
 * Menu action that closes the popup and asks the user, in a cancelable alert dialog, to confirm
 * deleting a post. Cancel only dismisses the dialog, while yes hands the popup and the article to
 * PostActionListener.
 */
package app.reading.article;

import android.view.View;

import app.article.Article;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.nativeflow.PostActionListener;

import menu.MenuItem2;

public class DeleteConfirmClickListener implements MenuItem2.ItemListener {
    public final Article item;
    public final ArticleMenuPopup owner;

    public DeleteConfirmClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        // The popup is dismissed before the dialog is built; the dialog uses the popup's themed
        // context, not the popup itself.
        owner.dismiss();
        ArticleMenuPopup popup = owner;
        Article item2 = item;
        // Ask for confirmation before deleting the post.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(popup.themedContext,
                R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.delete_post_confirmation);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.btn_cancel, new DismissOnClickListener(popup));
        // The deletion itself is left to PostActionListener; this class deletes nothing.
        builder.setPositiveButton(R.string.btn_yes, new PostActionListener(popup, item2));
        builder.show();
    }
}
