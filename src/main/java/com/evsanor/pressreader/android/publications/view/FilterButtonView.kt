/*
 * A FrameLayout filter button built from XML. The two-argument constructor reads an optional title
 * and icon from styled attributes and inflates the button layout into itself. It then fills in the
 * title and image and sets the inner root's height to 48 dp. The three-argument constructor only
 * calls super, so a view built through it gets no content.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import display.DensityUtils
import com.holamx.ipad.stdviewer.R
import app.styles.StyleableIds
import nd.FilterAdapter

class FilterButtonView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        val attributes = context.theme.obtainStyledAttributes(attrs,
                StyleableIds.themeAttrs, 0, 0)

        var title: String? = null
        var drawableId: Int? = null
        try {
            // Index 1 of StyleableIds.themeAttrs supplies the title and index 0 the icon; absent
            // values stay null.
            title = if (attributes.hasValue(1))
                attributes.getString(1)
            else null
            drawableId = if (attributes.hasValue(0))
                attributes.getResourceId(0, -1)
            else null
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            attributes.recycle()
        }
        val rootView = LayoutInflater.from(context).inflate(R.layout.filter_button, this)
        rootView.findViewById<TextView>(R.id.title).text = title
        // -1 is the getResourceId fallback, so a missing or unresolved icon leaves the image as
        // the layout defines it.
        if (drawableId != null && drawableId != -1)
            rootView.findViewById<ImageView>(R.id.image).setImageResource(drawableId)
        val params = rootView.findViewById<View>(R.id.filter_button_root)
                .layoutParams
        val itemBounds: Rect = FilterAdapter.itemBounds
        // The height is changed on the params object already attached to the root view.
        params.height = DensityUtils.dpToPx(48)
    }
}
