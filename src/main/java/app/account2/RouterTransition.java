package app.account2;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.navigation3.ScreenNavigator;

public final class RouterTransition {

    // Applies the navigator's change handler to one transaction, then hands the other to the dialog router.
    public static void showDialogs(
            ScreenNavigator navigator,
            boolean animated,
            RouterTransaction transaction,
            Router dialogRouter,
            RouterTransaction dialogTransaction) {

        // The change handler goes on the first transaction, but only the second is pushed; they
        // may be the same object.
        transaction.pushChangeHandler(navigator.createPushTransaction(animated));
        dialogRouter.pushController(dialogTransaction);
    }
}
