/*
 * Dialog button handler that dismisses the dialog and then opens the issues screen from the host
 * activity with both flags false and no extra data.
 */
package app.payment2;

import android.app.Activity;
import android.content.DialogInterface;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;

import checks.NullChecks;

public final class SignInClickListener implements DialogInterface.OnClickListener {
    public final ProductListObserver fragment;

    public SignInClickListener(ProductListObserver parentComponent) {
        this.fragment = parentComponent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first, so it is gone even if the navigation below throws.
        dialogInterface.dismiss();
        AppContainer appContainer = AppContainer.getInstance();
        NullChecks.checkExpression(appContainer, "ServiceLocator.getInstance()");
        // The navigator comes from the container's getLogger().
        ScreenNavigator navigator = appContainer.getLogger();
        Activity activity = this.fragment.fragment.getActivity();
        // A detached fragment fails here after the dialog is already closed.
        NullChecks.checkNotNull(activity);
        navigator.openIssuesFromContext(activity, false, false, null);
    }
}
