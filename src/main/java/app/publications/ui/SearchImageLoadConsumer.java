/*
 * Receives an image URL resolved for an interest cell and, if the cell is still tagged with this
 * request's id, asks the binder's callbacks to load it at imageSize. It passes a CellImageHandler
 * so the bitmap is applied only if the tag still matches when it arrives.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import app.model.Interest;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class SearchImageLoadConsumer<T> implements Consumer {
    public final int imageSize;
    public final InterestCellBinder binder;
    public final SearchResultsInterestCell cell;
    public final int requestId;

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        String imageUrl = (String) obj;
        // The tag is checked here, before the load starts, and again in CellImageHandler when the
        // bitmap arrives, because the cell can be rebound in between. A null URL ends the request.
        if (imageUrl != null && Intrinsics.areEqual(this.cell.getTag(), this.requestId)) {
            InterestCellBinder.InterestCallbacks listener = this.binder.listener;
            // With no callbacks set, the URL is dropped and no image is loaded.
            if (listener != null) {
                listener.loadImage(imageUrl, this.imageSize, new CellImageHandler(this));
            }
        }
    }

    public SearchImageLoadConsumer(int imageSize, InterestCellBinder binder, SearchResultsInterestCell cell, Interest interest, int requestId) {
        this.imageSize = imageSize;
        this.binder = binder;
        this.cell = cell;
        this.requestId = requestId;
    }
}
