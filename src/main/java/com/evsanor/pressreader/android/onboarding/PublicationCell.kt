/*
 * Builds a vertical onboarding grid cell: a rounded image container with an overlay and subscribe
 * button, and a two-line title below it. resetImage shows a shared half-transparent watermark, and
 * setBitmap shows a cover; each sets hasIssueImage, which adds state_with_image to the drawable
 * state through onCreateDrawableState. The container, overlay, subscribe button and ribbon copy
 * their parent's state, so the cell's pressed, selected and with-image states reach their selector
 * backgrounds. Each drawable state change also runs the press-scale animation. As an AnimatedCell,
 * the cell hides its title while a cell animation runs and fades it back in afterwards.
 */
package com.evsanor.pressreader.android.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedStateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import app.animation.AnimatedCell
import app.task.ServiceLocator
import app.onboarding.PressScaleHelper
import app.onboarding.WatermarkDrawable
import display.dpToPx

import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.PRImageView
import com.evsanor.pressreader.android.view.RoundedCornerMode
import com.evsanor.pressreader.android.view.RoundedFrameLayout

class PublicationCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), AnimatedCell {

    /**
     * One watermark instance is shared by every cell; an alpha of 128 is about half of the full
     * 255.
     */
    companion object {
        @JvmStatic
        val logoDrawable = WatermarkDrawable().apply {
            alpha = 128
            logoWidth = 64.dpToPx()
        }
    }

    /**
     * This is the maximum height for cover bitmaps and the minimum height for the placeholder, so
     * empty and filled cells start at the same size.
     */
    val imageHeight = context.resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_image_height)

    lateinit var imageContainer: RoundedFrameLayout
    lateinit var image: PRImageView
    lateinit var imageOverlay: FrameLayout
    lateinit var subscribeButton: AppCompatImageView
    private lateinit var ribbon: AppCompatTextView
    lateinit var name: TextView

    /**
     * It is called from drawableStateChanged, so it reacts to every state refresh, including the
     * with-image flag.
     */
    var pressAnimationHandler: PressScaleHelper = PressScaleHelper(this, 0.95f)

    /**
     * The setter refreshes only on a real change; refreshDrawableState calls onCreateDrawableState
     * again, which adds or drops state_with_image.
     */
    var hasIssueImage : Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.BOTTOM

        imageContainer = RoundedFrameLayout(context).apply {
            isDuplicateParentStateEnabled = true

            setCornerRadius(5.dpToPx().toFloat(), RoundedCornerMode.CornerStyle.ABSOLUTE)

            image = PRImageView(context).apply {
                needFillVertically = false
                maxHeight = imageHeight
                setBackgroundColor(ContextCompat.getColor(context, R.color.publication_onboarding_image_bg))
                layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }
            addView(image)

            imageOverlay = FrameLayout(context).apply {
                isDuplicateParentStateEnabled = true
                setBackgroundResource(R.drawable.publication_card_image_overlay_selector)
                layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )

            }
            addView(imageOverlay)

            subscribeButton = AppCompatImageView(context).apply {
                isDuplicateParentStateEnabled = true
                setBackgroundResource(R.drawable.publication_subscribe_bg_selector)
                setImageResource(R.drawable.publication_subscribe_selector)
                scaleType = ImageView.ScaleType.CENTER
                elevation = 8.dpToPx().toFloat()
                layoutParams = FrameLayout.LayoutParams(
                        32.dpToPx(),
                        32.dpToPx()
                ).apply {
                    gravity = Gravity.BOTTOM
                    bottomMargin = 10.dpToPx()
                    leftMargin = 10.dpToPx()
                }
            }
            // The container sits at 6dp elevation and the subscribe button at 8dp, so the button's
            // shadow is drawn above the image.
            elevation = 6.dpToPx().toFloat()
            imageOverlay.addView(subscribeButton)

            // The ribbon is initialized only when this flag is on, so any code that reads it must
            // check the same flag first.
            if (ServiceLocator.getInstance().settings.features.freeRibbonEnabled) {
                ribbon = AppCompatTextView(context).apply {
                    isDuplicateParentStateEnabled = true
                    text = context.getString(R.string.ribbon_free)
                    setTextColor(Color.WHITE)
                    setBackgroundColor(resources.getColor(R.color.pressreader_main_green))
                    maxLines = 1
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    elevation = 2.dpToPx().toFloat()
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

                    val ribbonWidth = 110.dpToPx()
                    val ribbonHeight = 18.dpToPx()
                    layoutParams = FrameLayout.LayoutParams(
                            ribbonWidth,
                            ribbonHeight
                    ).apply {
                        // A negative right margin equal to the ribbon's width, with right gravity,
                        // places the ribbon's left edge on the overlay's right edge before it is
                        // rotated.
                        rightMargin = -ribbonWidth
                        gravity = Gravity.RIGHT
                    }

                    // Place the ribbon diagonally across the corner of the image
                    val cosAngle = Math.cos(Math.toRadians(45.0))
                    // The ribbon rotates 45 degrees about its top-left pivot. For a 110dp by 18dp
                    // ribbon, x = 18·0.707 − 110·0.707 + 5 ≈ −60dp and y = −18dp, which pulls it
                    // back across the top-right corner.
                    translationX = (ribbonHeight * cosAngle + -ribbonWidth * cosAngle + 5.dpToPx()).toFloat()
                    translationY = -ribbonHeight.toFloat()
                    pivotY = 0f
                    pivotX = 0f
                    rotation = 45f
                }
                imageOverlay.addView(ribbon)
            }
        }

        imageContainer.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        addView(imageContainer)

        // This call must come after the image view is created. It sets hasIssueImage to false,
        // which is already its value, so no state refresh happens yet.
        resetImage()

        name = TextView(context).apply {
            setLTRLayoutDirection(this)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            ellipsize = TextUtils.TruncateAt.END
            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            maxLines = 2
            // Using equal min and max line counts gives every title two lines of height, so cells
            // with short and long names line up in the grid.
            minLines = 2
            setShadowLayer(4.dpToPx().toFloat(), 0f, 2.dpToPx().toFloat(), Color.argb(127, 0, 0, 0))
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_text_horizontal_padding), 7.dpToPx(), resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_text_horizontal_padding), 0)
        }
        addView(name)
    }

    /**
     * When the animation starts, the title is hidden at once. When it ends, the title fades in.
     * When it is cancelled, the title jumps back to full opacity so it can't stay invisible.
     */
    override fun onAnimationPrepared(animator: Animator) {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                super.onAnimationCancel(animation)
                name.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Reusing the cell animator's duration makes the fade-in last exactly as long as
                // the animation before it.
                name.animate().setDuration(animator.duration).alpha(1f).start()
            }

            override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
                name.alpha = 0f
            }
        })
    }

    /**
     * This placeholder mode turns off bound adjustment and uses a minimum height, so the box stays
     * at full image height while CENTER draws the logo unscaled. jumpDrawablesToCurrentState skips
     * selector transitions, so a reused cell changes state without animating.
     */
    fun resetImage() {
        image.adjustViewBounds = false
        image.minimumHeight = imageHeight
        image.scaleType = ImageView.ScaleType.CENTER
        image.setImageDrawable(logoDrawable)
        hasIssueImage = false
        jumpDrawablesToCurrentState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        pressAnimationHandler.animatePressState()
    }

    /**
     * With a cover shown, one extra slot is reserved and state_with_image is merged into it. For
     * example, a cell that is pressed and has a cover reports both states.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (hasIssueImage) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, withImageState)
            return drawableState
        }

        return super.onCreateDrawableState(extraSpace)
    }

    /**
     * This undoes the placeholder mode: with the minimum height at zero and bounds adjusted, the
     * view's height follows the bitmap's aspect ratio up to imageHeight.
     */
    fun setBitmap(bitmap: Bitmap) {
        image.adjustViewBounds = true
        image.minimumHeight = 0
        image.scaleType = ImageView.ScaleType.MATRIX
        image.setImageBitmap(bitmap)
        hasIssueImage = true
        jumpDrawablesToCurrentState()
    }

    /**
     * This is initialized after the init block. That works because onCreateDrawableState reads it
     * only when hasIssueImage is true, and nothing during construction sets it to true.
     */
    private val withImageState = intArrayOf(
            R.attr.state_with_image
    )

    fun setLTRLayoutDirection(view: View) {
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_LTR)
    }

    override fun setSelected(selected: Boolean) {
        // While the cell is not attached to a parent, the subscribe icon's animated drawable is
        // set directly to frame 0 when selected and frame 1 otherwise. The as? cast gives null for
        // other drawable types, so the call is skipped for them.
        if (parent == null) {
            (subscribeButton.drawable as? AnimatedStateListDrawable)?.selectDrawable(if (selected) 0 else 1)
        }
        super.setSelected(selected)
    }

    /**
     * The parameter hides the name property, so the TextView has to be reached through this.
     */
    fun setName(name: CharSequence) {
        this.name.text = name
    }
}
