/*
 * Adapts a one-argument Kotlin function to pass a loaded bitmap to a publication cell, so it can
 * serve as the completion given to an image loader.
 */
package app.onboarding;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CellBitmapCallback extends Lambda implements Function1 {

    public final PublicationCell cell;

    public CellBitmapCallback(PublicationCell cell) {
        super(1);
        this.cell = cell;
    }
    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        // The argument must be a non-null Bitmap: another type fails the cast above, and null
        // fails this check.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.cell.setBitmap(bitmap);
        // Kotlin's Function1 must return a value even for a callback like this one, so it returns
        // Unit.
        return Unit.INSTANCE;
    }
}
