/*
 * Inflates the more_view layout into itself when constructed; @JvmOverloads provides the one- and
 * two-argument constructors used from code and XML inflation.
 */
package com.evsanor.pressreader.android.home.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.holamx.ipad.stdviewer.R

class MoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.more_view, this)
    }
}
