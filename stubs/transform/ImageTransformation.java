// Stands in for Glide's CenterCrop bitmap transformation under the name the code uses; it is that transformation.
package transform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageTransformation extends CenterCrop {
}
