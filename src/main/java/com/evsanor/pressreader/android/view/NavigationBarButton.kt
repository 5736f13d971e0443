/*
 * One tab button of a navigation bar, reusable through bind. bind stores the tab, its two icon
 * resources and its title, lays the button out for a vertical or a horizontal bar, and ends with
 * setActive(false). setActive then switches the icon, the selected state and the title weight
 * together. bind must come first: before it, both icon resources are 0 and setActive leaves the
 * icon empty.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation3.NavigationTab

/**
 * One button of the navigation bar: an icon over (or, in a vertical bar, beside) the tab's title.
 * The active button shows its selected icon and a bold title.
 */
open class NavigationBarButton(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Protected so that subclasses such as the profile button can reach the icon and the title.
     */
    protected val icon = ImageView(context)
    protected val title = TextView(context)
    /**
     * A value of 0 means no resource. setActive then falls back to the plain icon, or leaves the
     * image as it was.
     */
    private var iconRes = 0
    private var iconSelectedRes = 0

    var tabName: NavigationTab.TabName? = null
        private set

    var isActive = false
        private set

    init {
        gravity = Gravity.CENTER
        // The icon is added before the title, so it sits above the title in a vertical layout and
        // to its left in a horizontal one.
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        title.gravity = Gravity.CENTER
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(
        itemId: Int,
        name: NavigationTab.TabName,
        iconRes: Int,
        iconSelectedRes: Int,
        titleRes: Int,
        vertical: Boolean,
        listener: View.OnClickListener,
        titleProvider: NavigationTab.TitleProvider
    ) {
        id = itemId
        tabName = name
        this.iconRes = iconRes
        this.iconSelectedRes = iconSelectedRes
        // A vertical bar stacks buttons, so each one lays its icon and title side by side and
        // fills the bar's width. In a horizontal bar, width 0 with weight 1 splits the bar's width
        // evenly among the buttons.
        orientation = if (vertical) HORIZONTAL else VERTICAL
        layoutParams = if (vertical) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
        // A nonzero titleRes takes precedence over the provider's title.
        title.text = if (titleRes != 0) context.getString(titleRes) else titleProvider.getTitle(name)
        contentDescription = title.text
        setOnClickListener(listener)
        // A rebound button always starts inactive, showing its plain icon.
        setActive(false)
    }

    fun setActive(active: Boolean) {
        isActive = active
        // Setting isSelected lets any state-list background or colour follow the active state.
        isSelected = active
        // With no selected icon, the active button keeps its plain icon and differs only by its
        // bold title.
        val res = if (active && iconSelectedRes != 0) iconSelectedRes else iconRes
        if (res != 0) {
            icon.setImageResource(res)
        }
        title.setTypeface(null, if (active) Typeface.BOLD else Typeface.NORMAL)
    }
}
