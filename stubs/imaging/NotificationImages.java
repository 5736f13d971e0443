// Stands in for Play services cast's media notification images (the bitmaps a media notification shows, by slot).
package imaging;

import android.graphics.Bitmap;
import android.util.SparseArray;

import cast.Logger;

public class NotificationImages {
    public static final Logger LOG = new Logger("NotificationImages");

    /** The loaded bitmaps, by the slot the loader was asked for. */
    public final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    /** Keeps the loaded bitmap for its slot; a later bitmap for the same slot replaces it. */
    public void applyBitmap(Bitmap bitmap, int slot) {
        bitmaps.put(slot, bitmap);
    }
}
