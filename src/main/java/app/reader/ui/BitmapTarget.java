/*
 * Receiver of a bitmap, with an animate flag and an image identifier.
 */
package app.reader.ui;

import android.graphics.Bitmap;

public interface BitmapTarget {
    void setImageBitmap(Bitmap bitmap, boolean animate, Object imageId);
}
