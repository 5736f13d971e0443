/*
 * Returns the session store from the shared service locator as a service repository; the
 * expression argument is not used.
 */
package app.account2;

import app.access.ServiceRepository;
import app.task.ServiceLocator;

public final class AccountUtils {

    public static ServiceRepository getAccountManager(String expression) {
        ServiceLocator container = ServiceLocator.getInstance();
        return container.getSessionStore();
    }
}
