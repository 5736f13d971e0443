/*
 * Shows one downloaded issue as a grid thumbnail built on ThumbnailView. Construction can
 * left-align the root and sets the date text size; bind then adds the same long-press handler and
 * selection tinting as the library list row. bind casts the model to DownloadedLibraryItem, hands
 * lambdas for editModeSubject and itemEventSubject to n, and keeps the returned handles in a
 * CompositeDisposable that reset clears. Item events only redraw the ribbon, since this view has
 * no listen button. usingSelectionFrame chooses between the framed grey tint and the plain green
 * tint.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.rx.EventBus
import com.holamx.ipad.stdviewer.R
import events.LongPressEvent
import app.issuelist.DownloadedLibraryItem
import app.issuelist.IssueItem
import display.DensityUtils
import io.reactivex.internal.functions.Functions

class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) :
    ThumbnailView(context, attrs) {

    /**
     * Collects the handles from each bind until reset clears them.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        // Gravity.LEFT pins the content to the left edge when DensityUtils asks for it; otherwise
        // the layout's own gravity stays.
        if (DensityUtils.shouldLeftAlign()) {
            findViewById<LinearLayout>(R.id.root_view).gravity = Gravity.LEFT
        }
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX stops the size from
        // being scaled by density a second time.
        findViewById<TextView>(R.id.date).setTextSize(
            COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.bookmark_thumbnail_date_size).toFloat()
        )
    }

    @SuppressLint("CheckResult")
    override fun bind(model: IssueItem) {
        super.bind(model)
        // A model of any other IssueItem type throws ClassCastException here.
        model as DownloadedLibraryItem
        // Returning true consumes the long press, so no click fires after it.
        setOnLongClickListener {
            EventBus.sendEvent(LongPressEvent())
            model.postDownloadRequest()
            true
        }
        // Functions supplies the default error, completion and subscription handlers
        disposables.add(
            model.editModeSubject
                .n({ isSelected ->
                    val thumbnail = findViewById<ImageView>(R.id.thumbnail)
                    val thumbnailFrame = findViewById<FrameLayout>(R.id.thumbnail_frame)
                    // Framed mode pairs the selected background with a grey tint; otherwise
                    // selection is shown only by a green tint.
                    if (usingSelectionFrame) {
                        if (isSelected) {
                            thumbnailFrame.background =
                                context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                            thumbnail.setColorFilter(
                                androidx.core.graphics.ColorUtils.blendARGB(
                                    androidx.core.content.ContextCompat.getColor(context, R.color.grey_3),
                                    Color.WHITE,
                                    0.6f
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            thumbnailFrame.background = null
                            thumbnail.clearColorFilter()
                        }
                    } else {
                        if (isSelected) {
                            // Blending the green 40/60 with white before MULTIPLY tints the
                            // thumbnail lightly instead of covering it.
                            thumbnail.setColorFilter(
                                androidx.core.graphics.ColorUtils.blendARGB(
                                    androidx.core.content.ContextCompat.getColor(context, R.color.pressreader_main_green),
                                    Color.WHITE,
                                    0.6f
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            thumbnail.clearColorFilter()
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
        // In this view, item events update only the ribbon.
        disposables.add(model.itemEventSubject.n({ eventType ->
            updateRibbon(model)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
    }

    override fun reset() {
        super.reset()
        // Disposes the previous model's handles so a rebound view does not keep them.
        disposables.clear()
    }

    /**
     * Pads thumbnail_frame by 2 dp per side when on and by 0 when off; the selection lambda checks
     * it each time it runs.
     */
    var usingSelectionFrame = false
        set(value) {
            field = value
            val frameSize = if (value) DensityUtils.dpToPx(2) else 0
            findViewById<View>(R.id.thumbnail_frame)
                .setPadding(frameSize, frameSize, frameSize, frameSize)
        }

}
