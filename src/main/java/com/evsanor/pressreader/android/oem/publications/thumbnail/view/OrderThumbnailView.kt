/*
 * Binds an issue item as an order thumbnail: it loads the cover, feeds the item's action state to
 * the download progress view, hides the control panel and opens the item on click.
 */
package com.evsanor.pressreader.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import app.issuelist.IssueItem

import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

class OrderThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {

    override fun bind(model: IssueItem) {
        loadThumbnail(model)
        (findViewById<DownloadProgressView>(R.id.download_progress)).bind(
            model.createActionState()
        )
        findViewById<View>(R.id.control_panel).visibility = View.GONE

        // Set on every bind, which replaces the previous listener, so a reused view always opens
        // the item it last bound.
        setOnClickListener {
            model.open(context, true)
        }
    }
}
