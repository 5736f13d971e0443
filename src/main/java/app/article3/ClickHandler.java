/*
 * Menu click listener with two behaviours chosen by constructor; the clicked view, item and
 * position are ignored. With a NewspaperView it closes the action dialog, then reloads the article
 * view when that view is an ArticleHtmlWebViewRoot, or opens a BookmarksDialog when it is a
 * NativeSmartFlow. With an ArticleMenuPopup it dismisses the popup and reports a close request to
 * the popup's listener.
 */
package app.article3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;

import app.bookmarks.BookmarksDialog;
import menu.MenuItem2;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;

public final class ClickHandler implements MenuItem2.ClickListener {
    /**
     * 0 from the NewspaperView constructor, 1 from the ArticleMenuPopup constructor; target is
     * cast according to this value.
     */
    public final int action;
    public final Object target;

    public ClickHandler(final ArticleMenuPopup popup) {
        action = 1;
        target = popup;
    }

    public ClickHandler(final NewspaperView newspaperView) {
        action = 0;
        target = newspaperView;
    }

    @Override
    public final void onItemClick(final View view, final MenuItem2 menuItem2, final int n) {
        switch (action) {
            case 0: {
                final NewspaperView newspaperView = (NewspaperView) target;
                newspaperView.dismissPopup(newspaperView.actionDialog);
                final SmartFlowView articleView = newspaperView.articleView;
                // For any other kind of article view, only the dialog dismissal happens.
                if (articleView instanceof ArticleHtmlWebViewRoot) {
                    ((ArticleHtmlWebViewRoot) articleView).reload();
                } else if (articleView instanceof NativeSmartFlow) {
                    new BookmarksDialog(newspaperView).show();
                }
                break;
            }
            case 1: {
                final ArticleMenuPopup popup = (ArticleMenuPopup) target;
                final int defaultFlags = ArticleMenuPopup.DEFAULT_FLAGS;
                // The popup is dismissed before its listener is told, so the listener runs with
                // the popup already closed.
                popup.dismiss();
                popup.listener.onCloseRequested();
            }
        }
    }
}
