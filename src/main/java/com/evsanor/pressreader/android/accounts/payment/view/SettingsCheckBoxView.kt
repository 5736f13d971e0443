/*
 * Builds a settings row with a name label, a description label, a switch control and a divider,
 * all inflated from one layout into this frame. Each constructor inflates the layout and looks up
 * all four views before calling applyAttributes. This matters because applyAttributes writes to
 * the lateinit name and divider fields. From XML, only the name text and the divider flag of the
 * shared SettingsItem set are read. The description gets no text here.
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

class SettingsCheckBoxView : FrameLayout {
    lateinit var name: TextView
    lateinit var description: TextView
    /**
     * A val without an initializer, so Kotlin requires every constructor to assign it exactly
     * once. That is why each constructor repeats the lookup.
     */
    val checkBox: SwitchCompat
    lateinit var divider: View

    constructor(context: Context) : super(context) {
        context.layoutInflater.inflate(R.layout.settings_checkbox_view, this)

        name = findViewById(R.id.name)
        description = findViewById(R.id.description)
        checkBox = findViewById(R.id.checkbox)
        divider = findViewById(R.id.divider)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.layoutInflater.inflate(R.layout.settings_checkbox_view, this)

        name = findViewById(R.id.name)
        description = findViewById(R.id.description)
        checkBox = findViewById(R.id.checkbox)
        divider = findViewById(R.id.divider)

        // This runs last, after every field it touches has been set.
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.layoutInflater.inflate(R.layout.settings_checkbox_view, this)

        name = findViewById(R.id.name)
        description = findViewById(R.id.description)
        checkBox = findViewById(R.id.checkbox)
        divider = findViewById(R.id.divider)

        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // With no attributes, as in the single-argument constructor, the layout's defaults are
        // kept.
        if (attrs == null) return

        // index 1: name text, index 0: hide divider flag
        val attrArray = context.obtainStyledAttributes(attrs, Styleable.SettingsItem, 0, 0)
        // When the name attribute is missing, the label is left with no text.
        name.text = attrArray.getString(1)
        if (attrArray.getBoolean(0, false)) divider.visibility = View.INVISIBLE
        // The TypedArray must not be read after this call.
        attrArray.recycle()
    }
}
