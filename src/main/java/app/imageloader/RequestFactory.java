package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.RequestBuilder;

/**
 * Makes the image request for one item; a copy (clone) can ask for another size.
 */
public abstract class RequestFactory implements Cloneable {
    /** The wanted image size in dp; 0 or less means the default size. */
    public int size;

    public abstract RequestBuilder<Bitmap> request(View view);

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
