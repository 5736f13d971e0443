/*
 * A LinearLayout that inflates the featured publications header layout into itself when
 * constructed and exposes a settable header listener.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.holamx.ipad.stdviewer.R

class FeaturedPublicationsHeaderView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    interface HeaderListener {
        fun onHeaderClick()
    }

    init {
        // Passing this as root attaches the inflated children directly to the view.
        LayoutInflater.from(context).inflate(R.layout.featured_publications_header, this)
    }

    var listener: HeaderListener? = null

}
