/*
 * Hands the bitmap from a Glide load, sized to the width and height given, straight to the
 * callback when it is ready.
 */
package app.catalog6

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.imageloader.CoverRequestFactory
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(
    private val callback: (Bitmap) -> Unit,
    request: CoverRequestFactory,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The transition is not applied; the callback gets the finished bitmap as is.
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
