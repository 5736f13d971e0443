/*
 * Opens the presenter's options menu for an issue row. On a tap it builds an ArticleSelection from
 * the stored page set and the holder's service, and anchors the menu to the holder's context-menu
 * view.
 */
package app.feed;

import android.view.View;

import app.home.FlowBlockCallbacks;
import app.pages.PageSetData;
import selection.ArticleSelection;

public class ArticleOpenClickListener implements View.OnClickListener {
    public final IssueItemHolder holder;
    public final FlowBlockCallbacks presenter;
    public final PageSetData pageSet;

    public ArticleOpenClickListener(IssueItemHolder holder, FlowBlockCallbacks presenter, PageSetData pageSet) {
        this.holder = holder;
        this.presenter = presenter;
        this.pageSet = pageSet;
    }

    @Override
    public void onClick(View v) {
        // holder.service is read at tap time, so it reflects the holder's latest bind.
        presenter.onOptionsClick(new ArticleSelection(pageSet, holder.service), holder.contextMenuView);
    }
}
