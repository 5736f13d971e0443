/*
 * Gives the inflated header and its description equal left and right margins on request. The
 * layout is inflated into this LinearLayout once, on construction.
 */
package com.evsanor.pressreader.android.oem.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.holamx.ipad.stdviewer.R

class PublicationsHeaderView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.oem_onboarding_header, this)
    }

    /**
     * Applies the same margin to both the header and the description, so the two texts stay
     * aligned with each other.
     */
    fun setTextHorizontalMargin(margin: Int) {
        setTextHorizontalMargin(margin, findViewById(R.id.oem_onboarding_header))
        setTextHorizontalMargin(margin, findViewById(R.id.oem_onboarding_header_description))
    }

    /**
     * Mutates the view's existing layout params in place and writes the value to both sides, so
     * the text is inset symmetrically.
     */
    fun setTextHorizontalMargin(leftMargin: Int, view: View) {
        with(view.layoutParams as ViewGroup.MarginLayoutParams) {
            this.leftMargin = leftMargin
            rightMargin = leftMargin
        }
    }

}
