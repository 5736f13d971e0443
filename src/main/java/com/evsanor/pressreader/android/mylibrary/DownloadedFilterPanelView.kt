/*
 * Builds a filter panel by inflating my_library_filter_panel_view and setting up its recycler_view
 * as a vertical, non-reversed list. The list is backed by a MyLibraryFilterAdapter whose item
 * clicks go to a DownloadedFilterListener given this panel and the context.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.issues3.DownloadedFilterListener
import app.issues3.MyLibraryFilterAdapter
import com.holamx.ipad.stdviewer.R

class DownloadedFilterPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The parent argument is not used; the view is built with no attributes.
     */
    constructor(context: Context, parent: ViewGroup) : this(context, null)

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_filter_panel_view, this)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = MyLibraryFilterAdapter(context).apply {
                itemClickListener = DownloadedFilterListener(this@DownloadedFilterPanelView, context)
            }
        }
    }
}
