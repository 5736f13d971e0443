/*
 * A square card for an interest search result, made of a rounded, dimmed image layer with two
 * centred, shadowed labels (name and description) drawn over it. setBitmap shows the image and
 * turns on the custom "with image" drawable state. clearImage hides the image and turns that state
 * off. setName also picks one of eight card backgrounds from a CRC32 of the name. When the width
 * is fixed, onMeasure makes the height equal to it.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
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
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.RoundedCornerMode
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import androidx.core.content.ContextCompat
import display.dpToPx
import java.util.zip.CRC32

class SearchResultsInterestCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var imageContainer: RoundedFrameLayout
    var image: AppCompatImageView? = null
    var name: TextView? = null
    var description: TextView? = null

    /**
     * The one extra state merged in by onCreateDrawableState while imageHolderState is true, so
     * drawables with a state_with_image selector can restyle the card.
     */
    private val withImageState = intArrayOf(R.attr.state_with_image)
    private var imageHolderState: Boolean = false

    var hasIssueImage: Boolean
        get() = imageHolderState
        set(value) {
            // Refreshes the drawable state only when the flag actually changes, so setting the
            // same value again does no work.
            if (imageHolderState != value) {
                imageHolderState = value
                refreshDrawableState()
            }
        }

    init {
        // Starting background until setName replaces it; it is the same drawable as index 0 of
        // cardBackgrounds.
        background = context.getDrawable(R.drawable.interest_search_card_bg1)

        imageContainer = RoundedFrameLayout(context).apply {
            // Lets the container and its selectable background follow the cell's pressed and
            // with-image states.
            isDuplicateParentStateEnabled = true
            setCornerRadius(dpToPx(10), RoundedCornerMode.CornerStyle.ABSOLUTE)
            image = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // View.foreground on an ImageView exists from API 23, so that path dims the
                // picture with translucent black; older versions fade the whole image to half
                // alpha instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    foreground = ColorDrawable(0x79000000)
                } else {
                    alpha = 0.5f
                }
                visibility = INVISIBLE
            }.also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }.also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        // Runs after image has been assigned, so the image is hidden and emptied. The flag is
        // already false here, so only the jump to the current drawable state has an effect.
        clearImage()

        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            name = createLabel(context).apply {
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            description = createLabel(context).apply {
                alpha = 0.5f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            addView(name, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(description, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        // Added after imageContainer, so the labels draw on top of the image; CENTER_VERTICAL
        // places the text block mid-height in the square card.
        addView(
            textContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)
        )

        val outValue = TypedValue()
        // Resolving with resolveRefs true makes resourceId the drawable behind the theme's
        // selectable background, which gives the image layer its touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        imageContainer.setBackgroundResource(outValue.resourceId)
    }

    fun createLabel(context: Context) = TextView(context).apply {
        setLTRLayoutDirection(this)
        val padding = dpToPx(5)
        setPadding(padding, 0, padding, dpToPx(2))

        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER_HORIZONTAL
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END

        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        isDuplicateParentStateEnabled = true
        // Shadow of 4dp radius, offset 2dp down, in black at 127 of 255 alpha, roughly half
        // opacity.
        setShadowLayer(dpToPx(4).toFloat(), 0f, dpToPx(2).toFloat(), Color.argb(127, 0, 0, 0))
    }

    fun clearImage() {
        image?.visibility = INVISIBLE
        image?.setImageDrawable(null)
        hasIssueImage = false
        // Skips the state-change animation so a recycled cell does not visibly fade from its
        // previous image state.
        jumpDrawablesToCurrentState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (imageHolderState) {
            // Asks for one extra slot because exactly one state, withImageState, is merged in.
            super.onCreateDrawableState(extraSpace + 1).also {
                mergeDrawableStates(it, withImageState)
            }
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    // Keeps the cell square when its width is fixed.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Passing the width spec as the height spec gives, for example, EXACTLY 300px wide a
            // 300 by 300 cell; AT_MOST or UNSPECIFIED widths keep the given height spec.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        image?.visibility = VISIBLE
        image?.setImageBitmap(bitmap)
        hasIssueImage = true
        jumpDrawablesToCurrentState()
    }

    fun setLTRLayoutDirection(view: View) {
        view.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun setName(name: CharSequence) {
        this.name?.text = name

        // The same name always gets the same card background.
        val index = Math.abs((crc32(name.toString()) % cardBackgrounds.size).toInt())
        val bgId = cardBackgrounds[index]
        background = context.getDrawable(bgId)
    }

    private fun crc32(value: String): Long {
        val crc32 = CRC32()
        // Kotlin's toByteArray defaults to UTF-8, so a given name always hashes to the same bytes
        // regardless of device locale.
        crc32.update(value.toByteArray())
        return crc32.value
    }

    companion object {

        private val cardBackgrounds = listOf(
            R.drawable.interest_search_card_bg1,
            R.drawable.interest_search_card_bg2,
            R.drawable.interest_search_card_bg3,
            R.drawable.interest_search_card_bg4,
            R.drawable.interest_search_card_bg5,
            R.drawable.interest_search_card_bg6,
            R.drawable.interest_search_card_bg7,
            R.drawable.interest_search_card_bg8
        )
    }
}
