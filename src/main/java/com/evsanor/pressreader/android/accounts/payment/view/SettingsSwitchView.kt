/*
 * Builds a settings row with a name label, a switch control and a divider, inflated from one
 * layout into this frame. Each constructor looks up all three views before applyAttributes writes
 * to them. From XML, only the name text and the divider flag of the shared SettingsItem set are
 * read.
 */
package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.content.layoutInflater
import com.holamx.ipad.stdviewer.R
import com.holamx.ipad.stdviewer.R.styleable as Styleable

class SettingsSwitchView : FrameLayout {
    lateinit var name: TextView
    /**
     * This val is assigned in every constructor, as Kotlin requires for a val without an
     * initializer.
     */
    val switch: SwitchCompat
    lateinit var divider: View

    constructor(context: Context) : super(context) {
        context.layoutInflater.inflate(R.layout.settings_switch_view, this)

        name = findViewById(R.id.name)
        switch = findViewById(R.id.switch_view)
        divider = findViewById(R.id.divider)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.layoutInflater.inflate(R.layout.settings_switch_view, this)

        name = findViewById(R.id.name)
        switch = findViewById(R.id.switch_view)
        divider = findViewById(R.id.divider)

        // Called last, so name and divider are already assigned when it reads them.
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.layoutInflater.inflate(R.layout.settings_switch_view, this)

        name = findViewById(R.id.name)
        switch = findViewById(R.id.switch_view)
        divider = findViewById(R.id.divider)

        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // Without attributes, the layout's own text and divider visibility remain.
        if (attrs == null) return

        // index 1: name text, index 0: hide divider flag
        val attrArray = context.obtainStyledAttributes(attrs, Styleable.SettingsItem, 0, 0)
        name.text = attrArray.getString(1)
        // The divider is hidden only when the flag is set, and it keeps its space.
        if (attrArray.getBoolean(0, false)) divider.visibility = View.INVISIBLE
        attrArray.recycle()
    }
}
