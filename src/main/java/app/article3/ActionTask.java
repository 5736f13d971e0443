/*
 * Packs several RxJava Action bodies into one class and picks the body by the kind fixed at
 * construction; the static instances cover kinds 0 to 4. Kinds 0 and 3 do nothing, kind 1 clears
 * the library syncing flag, kind 2 blocks until the deep-link authorization flag drops, and every
 * other kind pushes the session's current service to the auth service before refreshing it.
 */
package app.article3;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;

import app.deeplink.DeepLinkRouter;
import app.di.AppContainer;

public final class ActionTask implements io.reactivex.functions.Action {
    public static final ActionTask clearPending = new ActionTask(0);
    public static final ActionTask resetLibraryFlag = new ActionTask(1);
    public static final ActionTask awaitDownloadFlag = new ActionTask(2);
    public static final ActionTask noOp = new ActionTask(3);
    public static final ActionTask refreshSyncState = new ActionTask(4);
    public final int kind;

    public ActionTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() throws Exception {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                MyLibraryCatalog.isSyncing = false;
                return;
            case 2:
                // Polls until the pending authorization has finished.
                while (DeepLinkRouter.authPending) {
                    try {
                        // Checking every 250 ms means the wait ends at most about a quarter second
                        // after the flag clears, and the thread running the action is blocked
                        // until then.
                        Thread.sleep(250L);
                    } catch (Throwable th) {
                        // An interrupt ends the wait early and re-sets the thread's interrupt flag
                        // so callers can still see it; any other throwable is swallowed and
                        // polling goes on.
                        if (th instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
                return;
            case 3:
                return;
            default:
                AppContainer.getInstance().getAuthService().updateService(AppContainer.getInstance().getSessionStore().getCurrentService(), false);
                AppContainer.getInstance().getAuthService().refresh();
                return;
        }
    }
}
