/*
 * When run, calls refreshMirovik on the AppContainer's library cache; a shared static instance is
 * provided for use as an Action.
 */
package app.deeplink;

import app.di.AppContainer;

import io.reactivex.functions.Action;

public final class ServiceStartAction implements Action {
    public static final ServiceStartAction instance = new ServiceStartAction();

    @Override
    public final void run() {
        AppContainer.getInstance().getLibraryCache().refreshMirovik();
    }
}
