/*
 * Gives a vertical LinearLayout a fixed background drawable, and each constructor sets the same
 * two values. They are set after super runs, so they override any orientation or background given
 * in XML.
 */
package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import content.getDrawableCompat
import com.holamx.ipad.stdviewer.R

class SettingsBlockView : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        background = context.getDrawableCompat(R.drawable.settings_block_bg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        background = context.getDrawableCompat(R.drawable.settings_block_bg)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        background = context.getDrawableCompat(R.drawable.settings_block_bg)
    }
}
