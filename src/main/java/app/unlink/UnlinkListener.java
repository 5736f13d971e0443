package app.unlink;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.account2.AccountDetailsController;
import externalauth.ExternalSystem;

/**
 * Menu of a linked social account row on the account screen: Unlink (Menu.FIRST) removes the link
 * and redraws the social rows without it; the account id entry only shows the id.
 */
public final class UnlinkListener implements PopupMenu.OnMenuItemClickListener {
    public final AccountDetailsController controller;
    public final ExternalSystem system;
    public final String title;

    public UnlinkListener(AccountDetailsController controller, ExternalSystem system, String title) {
        this.controller = controller;
        this.system = system;
        this.title = title;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != Menu.FIRST) {
            return false;
        }
        controller.socialLinker.unlinkAccount();
        if (controller.socialAccountsById != null) {
            controller.socialAccountsById.remove(system.getId());
        }
        if (controller.rootView != null) {
            controller.showSocialAccounts(controller.rootView);
        }
        return true;
    }
}
