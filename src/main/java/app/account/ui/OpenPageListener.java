/*
 * Opens the clicked newspaper issue by asking the fragment's page controller to show the item's
 * cid on its issue date, using the fragment's dialog router.
 */
package app.account.ui;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import app.navigation3.ScreenNavigator;

public final class OpenPageListener implements android.view.View.OnClickListener {
    public final CatalogFragment fragment;
    public final Newspaper item;

    public OpenPageListener(CatalogFragment fragment, Newspaper item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ScreenNavigator pageController = fragment.getPageController();
        Router dialogRouter = fragment.getDialogRouter();
        Newspaper newspaper = item;
        // Both values come from the item bound at construction, not from the clicked view.
        pageController.openIssueOnDate(dialogRouter, newspaper.cid, newspaper.issueDate);
    }
}
