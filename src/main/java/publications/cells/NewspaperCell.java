/*
 * Newspaper cover cell that always uses mode All and keeps animated images enabled, by passing
 * mask 384 to CoverCell; its transformBitmap simply defers to CoverCell.
 */
package publications.cells;

import android.graphics.Bitmap;

import app.access.PublicationMetadata;
import kotlin.jvm.internal.Intrinsics;

public class NewspaperCell extends CoverCell {
    public NewspaperCell(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height, boolean enablePressureActions, boolean hideTitleAndSubtitle) {
        // 384 sets bits 0x100 and 0x80, so the null mode becomes All; bits 0x20 and 0x40 are
        // clear, so the caller's two flags are kept.
        super(newspaper, subscription, baseUrl, width, height, enablePressureActions, hideTitleAndSubtitle, false, null, 384);
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    @Override // publications.cells.CoverCell
    public Bitmap transformBitmap(Bitmap source) {
        return super.transformBitmap(source);
    }
}
