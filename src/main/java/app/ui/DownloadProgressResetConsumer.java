/*
 * Consumer that calls a() on the download progress view for every emission, whether the Boolean is
 * true or false.
 */
package app.ui;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.functions.Consumer;

public final class DownloadProgressResetConsumer<T> implements Consumer {
    public final NewspaperDownloadProgress progress;

    public DownloadProgressResetConsumer(NewspaperDownloadProgress newspaperDownloadProgress) {
        this.progress = newspaperDownloadProgress;
    }

    @Override
    public final void accept(Object obj) {
        // A non-Boolean emission fails this cast before a() is reached.
        Boolean bool = (Boolean) obj;
        this.progress.a();
    }
}
