/*
 * Bridges a library result to a DownloadLicenseChecker callback holder: a true result invokes the
 * holder's action, and a false result does nothing.
 */
package app.access;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public final class InvokeCallback implements MyLibraryManager.InvokeCallbackListener {
    public final DownloadLicenseChecker.CallbackHolder holder;

    @Override
    public final void onResult(boolean z) {
        if (z) {
            this.holder.action.invoke();
        }
    }

    public InvokeCallback(DownloadLicenseChecker checker, DownloadLicenseChecker.CallbackHolder holder, MyLibraryItem myLibraryItem, Throwable error) {
        this.holder = holder;
    }
}
