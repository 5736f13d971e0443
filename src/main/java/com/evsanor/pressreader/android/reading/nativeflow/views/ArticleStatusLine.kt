package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * A single-line LinearLayout that hides children tagged "unnecessary", starting from the end,
 * while the children together are wider than the available width.
 */
class ArticleStatusLine(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Width a child occupies: measured width plus start and end margins, e.g. two 40px children
     * with 8px margins on each side sum to 112. Only valid after the children have been measured.
     */
    private fun getMaxChildWidth(): Int = children.filter { it.visibility != View.GONE }.sumBy { it.measuredWidth + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Children are measured at wrap content first so their widths are known before deciding
        // what to hide.
        children.forEach { child -> child.measure(getChildMeasureSpec(widthMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT), getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        var currentWidth = getMaxChildWidth()

        // Hiding children tagged "unnecessary" from the right while the line is too wide
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            // Children are hidden from the end until the sum fits. This pass never makes a hidden
            // child visible again.
            if (child.tag == "unnecessary" && child.visibility != View.GONE && currentWidth > maxWidth) {
                child.visibility = View.GONE
                currentWidth -= child.measuredWidth + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
            }
        }
        // Runs after hiding so that GONE children take no space in the final measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
