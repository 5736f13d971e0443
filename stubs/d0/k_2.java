// Stands in for AndroidX's androidx.core.app.NotificationCompat.BigPictureStyle under its obfuscated name (the picture is a); hands on to it.
package d0;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class k_2 extends NotificationCompat.BigPictureStyle {

    /** The picture; applied when the builder builds. */
    public Bitmap a;

    void apply() {
        if (a != null) {
            bigPicture(a);
        }
    }
}
