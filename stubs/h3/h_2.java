// Stands in for Glide's com.bumptech.glide.request.RequestOptions under its obfuscated name (set is A, transform is G, circleCrop is d, bitmapTransform is I); hands on to it.
package h3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class h_2 extends RequestOptions {

    /** set(option, value). */
    public <Y> RequestOptions A(Option<Y> option, Y value) {
        return set(option, value);
    }

    /** transform(transformation, isRequired). */
    public RequestOptions G(Transformation<Bitmap> transformation, boolean isRequired) {
        return isRequired ? transform(transformation) : optionalTransform(transformation);
    }

    /** circleCrop. */
    public RequestOptions d() {
        return circleCrop();
    }

    /** bitmapTransform: new options with the transformation. */
    public static RequestOptions I(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
