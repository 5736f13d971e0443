/*
 * Purchase result listener. When the order succeeded and downloads are allowed, it opens the issue
 * through MyLibraryNavigator.openIfPurchased. Whatever the result, it consumes the
 * request_user_info preference once. The flag is cleared, and for activities that are navigation
 * hosts a DialogWrapperController is pushed onto the router.
 */
package app.issues3;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.access.MyLibraryManager;
import app.article3.ReaderActivity;
import app.articledetail.DialogWrapperController;
import app.di.AppContainer;
import app.logging.AppLog;
import app.navigation3.NavigationHost;
import app.navigation3.ScreenNavigator;

public final class OpenNewspaperCallback implements MyLibraryManager.InvokeCallbackListener {
    public final Newspaper newspaper;
    public final IssueOpener.OpenOptions options;
    public final ReaderActivity activity;
    public final NewspaperInfo info;
    public final Runnable onFinished;

    public OpenNewspaperCallback(Newspaper newspaper, IssueOpener.OpenOptions options,
                                 ReaderActivity activity, NewspaperInfo info, Runnable onFinished) {
        this.newspaper = newspaper;
        this.options = options;
        this.activity = activity;
        this.info = info;
        this.onFinished = onFinished;
    }

    @Override
    public final void onResult(boolean success) {
        Newspaper newspaper = this.newspaper;
        IssueOpener.OpenOptions options = this.options;
        ReaderActivity activity = this.activity;
        NewspaperInfo info = this.info;
        Runnable onFinished = this.onFinished;
        AppLog.debug("OpenNewspaperHelper", "Order completed for " + newspaper.title);
        // A failed order or allowDownload set to false skips opening, but the user-info step below
        // still runs.
        if (success && options.allowDownload) {
            AppLog.debug("OpenNewspaperHelper", "Opening My Library Item");
            MyLibraryNavigator.openIfPurchased(activity, info, onFinished);
        }

        if (AppContainer.getInstance().getPreferences().defaultPrefs.getBoolean("request_user_info", false)) {
            // Cleared before the push, so the flag is consumed even when the activity is not a
            // host or the router is null.
            AppContainer.getInstance().getPreferences().setRequestUserInfo(false);
            if (activity instanceof NavigationHost) {
                Router router = ScreenNavigator.getRouter(activity);
                ScreenNavigator navigator = AppContainer.getInstance().getLogger();
                DialogWrapperController controller =
                        new DialogWrapperController(navigator.controllerFactory.createController(null));
                RouterTransaction transaction = RouterTransaction.with(controller);
                transaction.pushChangeHandler(navigator.createChangeHandler(true));
                // Without a router the transaction is built but never pushed.
                if (router != null) {
                    router.pushController(transaction);
                }
            }
        }
    }
}
