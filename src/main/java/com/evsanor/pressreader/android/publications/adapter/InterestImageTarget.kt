/*
 * Hands a bitmap that Glide has loaded and sized to the width and height given here on to a
 * callback, and does nothing when the load is cleared.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class InterestImageTarget(
    private val listener: (Bitmap) -> Unit,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        listener.invoke(resource)
    }

    /**
     * Nothing keeps the bitmap past the callback, so there is nothing to release when the load is
     * cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
