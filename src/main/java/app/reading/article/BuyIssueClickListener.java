/*
 * Menu action that adds an article's root title to a collection while a progress dialog shows over
 * the popup's themed context. It records a bookmark change as added, then subscribes to the
 * collection request and keeps the subscription in the popup's disposables, so the popup can
 * dispose of it.
 */
package app.reading.article;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.view.View;

import app.account2.BackgroundRunnable;

import app.article.Article;

import app.catalog2.CollectionService;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import app.di.AppContainer;

import menu.MenuItem2;

public class BuyIssueClickListener implements MenuItem2.ItemListener {
    public final Article item;
    public final ArticleMenuPopup owner;

    public BuyIssueClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        ContextWrapper contextWrapper = owner.themedContext;
        // Indeterminate progress dialog with no title and a processing message; BackgroundRunnable
        // receives it for the result step.
        Dialog dialog = ProgressDialog.show(contextWrapper, null, contextWrapper.getString(R.string.dlg_processing), true);
        dialog.show();
        // The bookmark event is sent before the request runs, so it is recorded whether or not the
        // add succeeds.
        AppContainer.getInstance().networkHolder.trackBookmarkChanged(item, "added");
        ArticleMenuPopup popup = owner;
        // Add the article to the collection; the result is handled on the main thread.
        popup.disposables.add(CollectionService.addToCollection(popup.service, item.getRootTitle()).m(kk.a_2.a()).q(new BackgroundRunnable(this, dialog)));
    }
}
