/*
 * A cover cell that keeps the cover at its source size with rounded corners. It can swap in an
 * empty Newspaper through the defaults mask before CoverCell sees the publication.
 */
package app.issuelist;

import android.graphics.Bitmap;

import app.access.PublicationMetadata;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import io.reactivex.disposables.CompositeDisposable;

import publications.cells.CoverCell;

public final class DefaultNewspaperThumbnail extends CoverCell {

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        // The crop covers the whole bitmap, so only roundCorners alters it.
        Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Intrinsics.checkNotNullExpressionValue(resized, "Bitmap.createBitmap(bitm\u2026map.width, bitmap.height)");
        return roundCorners(resized);
    }

    // Bit 16 of defaultsMask replaces the given newspaper with an empty one.
    public DefaultNewspaperThumbnail(CompositeDisposable subscription, String baseUrl, int width, int height, PublicationMetadata newspaper, int defaultsMask) {
        // Example: a mask of 17 has bit 16 set, so a new Newspaper is used, while a mask of 1
        // keeps the given one. The caption and date flags are always false here.
        super((defaultsMask & 16) != 0 ? (PublicationMetadata) (new Newspaper()) : newspaper, subscription, baseUrl, width, height, false, false, false, null, 256);
        // Java runs the super call first, so these null checks happen only after CoverCell has
        // already received subscription and baseUrl.
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }
}
