package imageviews;

import android.widget.ImageView;

/**
 * The image view an image is loaded into once the image server's address is known.
 */
public final class ImageTarget {
    public final ImageView imageView;

    public ImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }
}
