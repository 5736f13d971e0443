/*
 * Consumer that passes each emitted value, cast to a library group, to the download progress view
 * through setMylibraryGroup. An emission of another type fails with ClassCastException.
 */
package app.ui;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.functions.Consumer;

import library.MyLibraryGroup;

public final class DownloadGroupConsumer<T> implements Consumer {
    public final NewspaperDownloadProgress progress;

    public DownloadGroupConsumer(NewspaperDownloadProgress newspaperDownloadProgress) {
        this.progress = newspaperDownloadProgress;
    }

    @Override
    public final void accept(Object obj) {
        this.progress.setMylibraryGroup((MyLibraryGroup) obj);
    }
}
