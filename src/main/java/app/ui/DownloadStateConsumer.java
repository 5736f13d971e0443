/*
 * Consumer that forwards each emitted download status to the progress view through setState,
 * always with -1 as the second argument.
 */
package app.ui;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.functions.Consumer;

public final class DownloadStateConsumer<T> implements Consumer {
    public final NewspaperDownloadProgress progress;

    public DownloadStateConsumer(NewspaperDownloadProgress newspaperDownloadProgress) {
        this.progress = newspaperDownloadProgress;
    }

    @Override
    public final void accept(Object obj) {
        // Emissions must be DownloadStatus values. Anything else throws ClassCastException here.
        this.progress.setState((NewspaperDownloadProgress.DownloadStatus) obj, -1);
    }
}
