package routing;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.navigation3.ScreenNavigator;

/**
 * Pushes a transaction with the navigator's push change handler, both ways.
 */
public final class RouterTransactions {

    private RouterTransactions() {
    }

    /**
     * Sets the navigator's push handler for forward on push and pop of transaction, then pushes
     * it on router. pushed is the transaction as the caller holds it (the same one).
     */
    public static RouterTransaction push(ScreenNavigator navigator, boolean forward, RouterTransaction transaction, Router router, RouterTransaction pushed) {
        transaction.pushChangeHandler(navigator.createPushTransaction(forward));
        transaction.popChangeHandler(navigator.createPushTransaction(forward));
        router.pushController(transaction);
        return pushed;
    }
}
