/*
 * Builds a settings row that inflates a layout with a name label and a divider into itself. When
 * created from XML, it then reads display options from attributes. Each constructor looks up name
 * and divider before it calls applyAttributes, because those lateinit fields throw if
 * applyAttributes reads them before they are assigned. The options come from two styleable sets:
 * SettingsItem, which the other row views here also read, and SettingsAction, which only this view
 * reads.
 */
package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.content.layoutInflater
import com.holamx.ipad.stdviewer.R
import com.holamx.ipad.stdviewer.R.styleable as Styleable

class SettingsActionView : FrameLayout {
    lateinit var name: TextView
    lateinit var divider: View

    constructor(context: Context) : super(context) {
        // Passing this as the root attaches the inflated views directly under this frame.
        context.layoutInflater.inflate(R.layout.settings_action_view, this)

        name = findViewById(R.id.name)
        divider = findViewById(R.id.divider)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.layoutInflater.inflate(R.layout.settings_action_view, this)

        name = findViewById(R.id.name)
        divider = findViewById(R.id.divider)

        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.layoutInflater.inflate(R.layout.settings_action_view, this)

        name = findViewById(R.id.name)
        divider = findViewById(R.id.divider)

        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // Views built in code have no attributes and keep whatever the layout defines.
        if (attrs == null) return

        // index 1: name text, index 0: hide divider flag
        var attrArray = context.obtainStyledAttributes(attrs, Styleable.SettingsItem, 0, 0)
        // When the attribute is missing, getString gives null, and the label then shows no text.
        name.text = attrArray.getString(1)
        // INVISIBLE still keeps the divider's space, so the row height is the same either way.
        if (attrArray.getBoolean(0, false)) divider.visibility = View.INVISIBLE
        // Recycle this array before obtaining the next one, because the same variable is reused
        // for it.
        attrArray.recycle()

        // index 0: center the name horizontally
        attrArray = context.obtainStyledAttributes(attrs, Styleable.SettingsAction, 0, 0)
        // Gravity is only set when the flag is true. Otherwise the gravity from the layout stays.
        if (attrArray.getBoolean(0, false)) name.gravity = Gravity.CENTER_HORIZONTAL
        attrArray.recycle()
    }
}
