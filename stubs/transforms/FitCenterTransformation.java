// Stands in for Glide's FitCenter bitmap transformation under the name the code uses; it is that transformation.
package transforms;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class FitCenterTransformation extends FitCenter {
}
