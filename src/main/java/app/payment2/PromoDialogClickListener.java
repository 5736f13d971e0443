/*
 * Dialog button handler that opens the issues-detail screen with apply_discount_promocode set to
 * false and -1 as the last argument, then dismisses the dialog. It prefers the fragment's dialog
 * router and falls back to the main router, which must then be non-null.
 */
package app.payment2;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation3.ScreenNavigator;

import checks.NullChecks;

import com.bluelinelabs.conductor.Router;

import locator.NavigatorLookup;

public final class PromoDialogClickListener implements DialogInterface.OnClickListener {
    public final ProductListObserver fragment;

    public PromoDialogClickListener(ProductListObserver parentComponent) {
        this.fragment = parentComponent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The navigator is looked up by this string key.
        ScreenNavigator navigator = NavigatorLookup.get("ServiceLocator.getInstance()");
        Router router = this.fragment.fragment.getDialogRouter();
        if (router == null) {
            router = this.fragment.fragment.getMainRouter();
            NullChecks.checkNotNull(router);
        }
        Bundle args = new Bundle();
        args.putBoolean("apply_discount_promocode", false);
        navigator.openGetIssuesDetail(router, args, -1);
        dialogInterface.dismiss();
    }
}
