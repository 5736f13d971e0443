package com.evsanor.pressreader.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import kotlin.math.max

/**
 * Measures the children with wrapped heights, takes the tallest chain of children linked through
 * bottomToTop as its own height, and then remeasures with exactly that height while the children
 * stretch to their constraints.
 */
class HomeFlowArticleConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Let each View wrap its inner content
        this.children.forEach { child ->
            if (child !is Guideline) {
                // Heights are reset on every pass because the 0 set below would otherwise carry
                // into the next measure.
                child.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredHeight = this.children.fold(0) { greatestHeight, child ->
            if (child is Guideline) {
                greatestHeight
            } else {
                var height = child.measuredHeight
                // A bottomToTop of -1 means unset, which ends the chain.
                var bottomConstraint = (child.layoutParams as ConstraintLayout.LayoutParams).bottomToTop
                while (bottomConstraint != -1) {
                    val constraintedChild = this.children.firstOrNull { it.id == bottomConstraint }
                        ?: break
                    // Heights along the chain are added, e.g. 100 over 50 gives 150. Margins are
                    // not counted.
                    height += constraintedChild.measuredHeight
                    bottomConstraint = (constraintedChild.layoutParams as ConstraintLayout.LayoutParams).bottomToTop
                }

                max(greatestHeight, height)
            }
        }
        // Let each View stretch to its constraints
        this.children.forEach { child ->
            if (child !is Guideline) {
                // A height of 0 is match-constraint, so each child fills the space between its
                // constraints within desiredHeight.
                child.layoutParams.height = 0
            }
        }

        // Remeasure with the new height
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY))
    }
}
