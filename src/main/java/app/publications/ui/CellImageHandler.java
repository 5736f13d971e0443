/*
 * Sets a loaded bitmap on a search-result interest cell, but only when the cell's tag still equals
 * the request id held by its SearchImageLoadConsumer. A cell that was rebound to another interest
 * while the load ran keeps its own image.
 */
package app.publications.ui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CellImageHandler extends Lambda implements Function1 {
    public final SearchImageLoadConsumer consumer;

    public CellImageHandler(SearchImageLoadConsumer searchImageLoadConsumer) {
        super(1);
        this.consumer = searchImageLoadConsumer;
    }

    @Override
    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(bitmap, "image");
        if (Intrinsics.areEqual(this.consumer.cell.getTag(), this.consumer.requestId)) {
            this.consumer.cell.setBitmap(bitmap);
        }
        return Unit.INSTANCE;
    }
}
