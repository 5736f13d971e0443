/*
 * Inflates the layout given by the overridable getLayoutId into this frame. It then tells
 * setThumbnailSizeExplicit whether the thumbnail view has a fixed size.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.holamx.ipad.stdviewer.R

open class FeaturedDocumentThumbnailView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    open fun getLayoutId(): Int {
        return R.layout.thumbnail_view
    }

    fun setThumbnailSizeExplicit(explicit: Boolean) {
    }

    /**
     * Runs during construction, before subclass properties exist, so getLayoutId overrides must
     * not read them. explicit is true only when neither thumbnail dimension is WRAP_CONTENT.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        setThumbnailSizeExplicit(findViewById<View>(R.id.thumbnail).layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && findViewById<View>(R.id.thumbnail).layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
