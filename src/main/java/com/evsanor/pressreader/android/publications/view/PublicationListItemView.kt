/*
 * Binds one issue into a full-width list row built on a thumbnail base view. bind clears earlier
 * state, loads the thumbnail and ribbon, then fills the title, date, smart-layout icon and
 * download progress. Tapping the row opens the issue with true, and tapping the title or date
 * opens it with false.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.document.DocumentLibraryItem
import app.issuelist.IssueItem
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

open class PublicationListItemView : ThumbnailView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun updateThumbnailSizeExplicit() {
        super.updateThumbnailSizeExplicit()
        // Replaces the params the base sizing set, so the row fills its parent's width and its
        // height wraps the content.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override val layoutId: Int get() = R.layout.publication_list_item_view

    override fun bind(model: IssueItem) {
        // Runs first so that a view recycled from another issue starts blank.
        reset()
        loadThumbnail(model)
        updateRibbon(model)
        findViewById<TextView>(R.id.title).text = model.titleProvider.value
        val isDocument = model.issue is DocumentLibraryItem
        // Library documents show no date line; other issues show a month-and-year date.
        if (isDocument) {
            findViewById<TextView>(R.id.date).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.date).text = model.formatIssueDate(monthYearDateFormat)
        }
        findViewById<View>(R.id.smart_layout_icon).visibility = if (model.isSmartEnabled()) View.VISIBLE else View.GONE
        val downloadProgress = findViewById<DownloadProgressView>(R.id.download_progress)
        // Always made visible; what it shows comes from the action state bound next.
        downloadProgress.visibility = View.VISIBLE
        downloadProgress.bind(model.createActionState())
        setOnClickListener { model.open(context, true) }
        val onClickListener = OnClickListener { model.open(context, false) }
        findViewById<TextView>(R.id.title).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.date).setOnClickListener(onClickListener)
    }
}
