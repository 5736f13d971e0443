/*
 * Builds a settings row that shows a name next to a value and has a divider, inflated from one
 * layout into this frame. It also keeps a reference to the top inflated view. From XML,
 * applyAttributes reads the name and divider flag from the shared SettingsItem set, and the value
 * text from SettingsProperty. Each constructor looks up every view before applyAttributes runs,
 * because the lateinit fields it writes would throw if they were still unset.
 */
package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.content.layoutInflater
import com.holamx.ipad.stdviewer.R
import com.holamx.ipad.stdviewer.R.styleable as Styleable

class SettingsPropertyView : FrameLayout {
    lateinit var propertyView: View
    lateinit var name: TextView
    lateinit var value: TextView
    lateinit var divider: View

    constructor(context: Context) : super(context) {
        context.layoutInflater.inflate(R.layout.settings_property_view, this)
        // At this point the frame has no other children, so index 0 is the first view added by the
        // inflation.
        propertyView = getChildAt(0)

        name = findViewById(R.id.name)
        value = findViewById(R.id.value)
        divider = findViewById(R.id.divider)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.layoutInflater.inflate(R.layout.settings_property_view, this)
        propertyView = getChildAt(0)

        name = findViewById(R.id.name)
        value = findViewById(R.id.value)
        divider = findViewById(R.id.divider)

        // Runs only after name, value and divider are assigned.
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.layoutInflater.inflate(R.layout.settings_property_view, this)
        propertyView = getChildAt(0)

        name = findViewById(R.id.name)
        value = findViewById(R.id.value)
        divider = findViewById(R.id.divider)

        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // Views built in code keep the texts and divider state from the layout.
        if (attrs == null) return

        // index 1: name text, index 0: hide divider flag
        var attrArray = context.obtainStyledAttributes(attrs, Styleable.SettingsItem, 0, 0)
        name.text = attrArray.getString(1)
        // INVISIBLE hides the divider but keeps its space in the row.
        if (attrArray.getBoolean(0, false)) divider.visibility = View.INVISIBLE
        // This has to happen before the variable is reassigned to the second array.
        attrArray.recycle()

        // index 0: value text
        attrArray = context.obtainStyledAttributes(attrs, Styleable.SettingsProperty, 0, 0)
        // A missing value attribute gives null, which leaves the value label with no text.
        value.text = attrArray.getString(0)
        attrArray.recycle()
    }
}
