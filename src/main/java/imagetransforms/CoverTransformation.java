package imagetransforms;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Fits a channel cover to its view: scaled to fill it, with what overflows cut off evenly.
 */
public final class CoverTransformation extends CenterCrop {
}
