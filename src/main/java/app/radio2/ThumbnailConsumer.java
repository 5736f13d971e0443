/*
 * Success callback for thumbnail loads started by process(). It unwraps the NullableValue produced
 * by ThumbnailLoader and passes only a non-null value, cast to Bitmap, to the presenter's
 * thumbnailSubject.
 */
package app.radio2;

import android.graphics.Bitmap;

import app.access.NullableValue;

public class ThumbnailConsumer
    implements io.reactivex.functions.Consumer {

    public final ReaderPresenter presenter;

    public ThumbnailConsumer(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Object value = ((NullableValue)obj).value;
        if (value != null) {
            this.presenter.thumbnailSubject.b((Bitmap) value);
        }

    }
}
