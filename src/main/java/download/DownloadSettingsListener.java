/*
 * Asks the download service to refresh its state on any storage change, whatever the available and
 * read-only flags say.
 */
package download;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import app.access.StorageHelper;

public final class DownloadSettingsListener implements StorageHelper.StorageStateListener {
    public final DownloadService service;

    @Override
    public final void onStorageStateChanged(boolean available, boolean readOnly) {
        this.service.refreshState();
    }

    public DownloadSettingsListener(DownloadService service) {
        this.service = service;
    }
}
