package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Collections;

import app.catalog2.CollectionService;
import app.logging.AppLog;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The reader's bookmarks of an issue; they can be filed into a collection picked in the bookmarks
 * dialog.
 */
public class BookmarksView extends FrameLayout {
    /** No position chosen. */
    public static final int UNSET = -1;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public BookmarksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Files the issue's bookmarks into the collection; a failure is only logged. */
    public void addBookmarksToCollection(Service service, String issueName, Collection collection) {
        disposables.add(CollectionService.addToCollections(service, issueName, Collections.singleton(collection.id))
                .subscribe(() -> {
                }, th -> AppLog.logThrowable("Bookmarks", th)));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
