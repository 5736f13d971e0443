/*
 * Clears the onboarding-finished banner flag for an id, then shows the controller found under that
 * id as a dialog through the app's navigator.
 */
package app.fensator;

import android.content.Context;

import app.account2.RouterTransition;
import app.articledetail.BaseController;
import app.articledetail.DialogWrapperController;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

public final class OnboardingBanner {
    public OnboardingBanner(Context context) {
    }

    public final void hideFinishedBanner(Router router, String id) {
        // The preference key is the fixed prefix with the id appended; for example, id "42" gives
        // "need_show_onboarding_finished_banner42".
        ServiceAccess.lookup("ServiceLocator.getInstance()").statePrefs.edit().putBoolean("need_show_onboarding_finished_banner" + id, false).apply();
        AppContainer appContainer = AppContainer.getInstance();
        ScreenNavigator navigator = appContainer.getLogger();
        BaseController baseController = navigator.controllerFactory.findController(id);
        // Nothing is shown when no controller matches the id or when router is null, but the flag
        // has already been cleared in either case.
        if (baseController != null) {
            DialogWrapperController dialogController = new DialogWrapperController(baseController);
            if (router != null) {
                RouterTransaction transaction = RouterTransaction.with(dialogController);
                RouterTransition.showDialogs(navigator, true, transaction, router, transaction);
            }
        }
    }
}
