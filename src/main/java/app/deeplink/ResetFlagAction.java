/*
 * When run, clears the static DeepLinkRouter.authPending flag; a shared static instance serves as
 * the Action.
 */
package app.deeplink;

import io.reactivex.functions.Action;

public final class ResetFlagAction implements Action {
    public static final ResetFlagAction instance = new ResetFlagAction();

    @Override
    public final void run() {
        DeepLinkRouter.authPending = false;
    }
}
