package publications.cells;

import android.graphics.Bitmap;

import app.access.PublicationMetadata;
import u5.d1_2;

public class NewspaperCell extends CoverCell {
    /**
     * The mask 384 is 0x100 | 0x80, so mode falls back to All and disableAnimatedImages to false;
     * the other flags pass through.
     */
    public NewspaperCell(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height, boolean enablePressureActions, boolean hideTitleAndSubtitle) {
        super(newspaper, subscription, baseUrl, width, height, enablePressureActions, hideTitleAndSubtitle, false, null, 384);
        d1_2.n(newspaper, "newspaper");
        d1_2.n(subscription, "subscription");
        d1_2.n(baseUrl, "baseUrl");
    }

    @Override // publications.cells.CoverCell
    public Bitmap transformBitmap(Bitmap source) {
        return super.transformBitmap(source);
    }
}
