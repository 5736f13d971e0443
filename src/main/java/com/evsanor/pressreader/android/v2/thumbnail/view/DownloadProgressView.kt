/*
 * Shows a download state icon and a progress bar for one DownloadStateTracker, and redraws both
 * each time its stateSubject emits. bind swaps in a tracker and wires the icon click to it. The
 * subscription exists only while the view is attached: bind or onAttachedToWindow starts it, and
 * the shared CompositeDisposable ends it in bind and onDetachedFromWindow.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import display.DensityUtils
import app.issuelist.DownloadStateTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import ui.ActivityFinder

class DownloadProgressView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Both the click handler and the emission handler read this field when they run, so they act
     * on the tracker from the latest bind.
     */
    var model: DownloadStateTracker? = null
    val disposables = CompositeDisposable()
    private val progressBar: ProgressBar
    private val stateIcon: ImageView
    /**
     * Holds a color resource id, not a color value. It is resolved through ContextCompat.getColor
     * for the icon tint.
     */
    var buttonColor = R.color.publications_issue_download_button

    init {
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)
        progressBar = findViewById(R.id.item_download_progress)
        stateIcon = findViewById(R.id.item_state)
    }

    fun bind(model: DownloadStateTracker) {
        // Clearing first disposes the previous tracker's subscription, so the old tracker can no
        // longer redraw this view.
        this.model = null
        disposables.clear()
        this.model = model

        stateIcon.setOnClickListener {
            // Does nothing when no activity is found. Otherwise it passes the activity and the
            // value of r(), asserted non-null, to onStateChange.
            this.model?.let { current ->
                val activity = ActivityFinder.findActivity(this.context)
                if (activity != null) {
                    current.onStateChange(activity, current.stateSubject.r()!!)
                }
            }
        }

        // When the view is not attached, onAttachedToWindow subscribes instead, so each attachment
        // holds one subscription.
        if (ViewCompat.isAttachedToWindow(this)) {
            subscribe()
        }
    }

    private fun subscribe() {
        // If n returns a disposable, it is added to disposables so that bind and detach can
        // dispose it. With no model or subject, nothing subscribes.
        model?.stateSubject?.l(AndroidSchedulers.mainThread())?.n({ f ->
            model?.let {
                val downloading = f.status == NewspaperDownloadProgress.DownloadStatus.Downloading
                progressBar.visibility = if (downloading) View.VISIBLE else View.GONE
                val size = if (downloading) activeSize else idleSize
                // Width is size minus progressInset: dpToPx(16) while downloading and dpToPx(24)
                // otherwise. Height keeps progressInset added on.
                stateIcon.layoutParams = stateIcon.layoutParams.apply {
                    width = size - progressInset
                    height = size
                }

                val newspaper = it.newspaper
                // A favorite MyLibraryItem shows the lock icon whatever its status. For such an
                // item, the Downloading branch that sets progress from pageCount is skipped.
                if (newspaper is MyLibraryItem && newspaper.isFavorite) {
                    stateIcon.setImageResource(R.drawable.ic_lock_filled_24dp)
                } else {
                    when (f.status) {
                        NewspaperDownloadProgress.DownloadStatus.Cloud -> stateIcon.setImageResource(R.drawable.ic_download_cloud)
                        NewspaperDownloadProgress.DownloadStatus.Ready -> stateIcon.setImageResource(R.drawable.ic_check_filled)
                        NewspaperDownloadProgress.DownloadStatus.Downloading -> {
                            stateIcon.setImageResource(R.drawable.ic_stop_white_24dp)
                            progressBar.progress = it.pageCount
                        }
                        else -> stateIcon.setImageResource(R.drawable.ic_download)
                    }
                }

                if (f.status == NewspaperDownloadProgress.DownloadStatus.Ready && !(newspaper is MyLibraryItem && newspaper.isFavorite)) {
                    stateIcon.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.pressreader_main_green), PorterDuff.Mode.SRC_IN)
                } else {
                    stateIcon.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, buttonColor), PorterDuff.Mode.SRC_IN)
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())?.let { disposables.add(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribe()
    }

    /**
     * Disposing here stops emissions from updating a detached view. onAttachedToWindow subscribes
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    companion object {
        private val progressInset = DensityUtils.dpToPx(24)
        private val activeSize = DensityUtils.dpToPx(16) + progressInset
        private val idleSize = DensityUtils.dpToPx(24) + progressInset
    }
}
