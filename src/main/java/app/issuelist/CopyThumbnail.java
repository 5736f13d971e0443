/*
 * A cover cell whose bitmap step copies the full image region and rounds its corners, leaving
 * everything else to CoverCell.
 */
package app.issuelist;

import android.graphics.Bitmap;

import app.access.PublicationMetadata;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

import publications.cells.CoverCell;

public final class CopyThumbnail extends CoverCell {

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        // The region spans the whole source, so the result keeps the original width and height and
        // only roundCorners changes the picture.
        Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Intrinsics.checkNotNullExpressionValue(resized, "Bitmap.createBitmap(bitm\u2026map.width, bitmap.height)");
        return roundCorners(resized);
    }

    public CopyThumbnail(PublicationMetadata newspaper, CompositeDisposable subscription,
                         String baseUrl, int width, int height,
                         boolean showCaption, boolean showDate) {
        // showCaption and showDate are passed through, while the argument between them is fixed to
        // false.
        super(newspaper, subscription, baseUrl, width, height, showCaption,
                false, showDate, null, 256);
    }
}
