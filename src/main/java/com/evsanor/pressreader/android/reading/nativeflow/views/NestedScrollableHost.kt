package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2. Provided as a solution to the problem where pages of ViewPager2 and touch slop of nested scrollable view.
 */
class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is consulted. With no child, every scroll check answers false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        handleInterceptTouchEvent(event)
        // This never consumes the event itself. It only sets the parent's disallow flag and leaves
        // the intercept decision to super.
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Nearest ViewPager2 among the ancestors. If there is none, touch handling is skipped.
     */
    private val parentViewPager: ViewPager2?
        get() = generateSequence(parent as? View) { it.parent as? View }.firstOrNull { it is ViewPager2 } as? ViewPager2

    private fun handleInterceptTouchEvent(event: MotionEvent) {
        // Early return if child can't scroll in same direction as parent

        val parentOrientation = parentViewPager?.orientation ?: return
        // If the child cannot scroll either way along the pager's axis, the parents keep full
        // control of the gesture.
        if (!canScrollInOrientation(parentOrientation, -1F) && !canScrollInOrientation(parentOrientation, 1F)) return
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                // Prevent parent from stealing touch while the user is interacting with this view
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                val dy = event.y - lastTouchY
                val isVpHorizontal = parentOrientation == ViewPager2.ORIENTATION_HORIZONTAL

                // assuming ViewPager2 touch-slop is 2x touch-slop of child
                val scaleDx = abs(dx) * (if (isVpHorizontal) .5f else 1f)
                // The pager-axis delta is halved. For a horizontal pager with dx=20 and dy=12,
                // this gives scaleDx=10 and scaleDy=12, so the gesture counts as vertical.
                val scaleDy = abs(dy) * (if (isVpHorizontal) 1f else .5f)
                if (scaleDx > touchSlop || scaleDy > touchSlop) {
                    // Perpendicular means the pager is horizontal and vertical motion dominates,
                    // or the pager is vertical and horizontal motion dominates.
                    if (isVpHorizontal == (scaleDy > scaleDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScrollInOrientation(parentOrientation, if (isVpHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    fun canScrollInOrientation(parentOrientation: Int, delta: Float): Boolean {
        // The sign is negated because a finger moving toward positive x or y scrolls content
        // toward its start. A delta of 0 gives direction 0.
        val direction = -sign(delta).toInt()
        return when (parentOrientation) {
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
}
