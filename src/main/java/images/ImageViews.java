package images;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image view helpers.
 */
public final class ImageViews {

    private ImageViews() {
    }

    /** Cancels any image load into the view and frees what it shows. */
    public static void clear(Context context, ImageView view) {
        Glide.with(context).clear(view);
    }
}
