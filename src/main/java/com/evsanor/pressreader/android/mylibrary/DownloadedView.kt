/*
 * Inflates my_library_view_expanded and lays out downloads_recycler_view as a grid whose column
 * count comes from an integer resource, with keyline-sized spacing between items. setMode can swap
 * the grid for a vertical list and back. The subscription bag is disposed when the view detaches
 * from the window.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration as SpaceItemDecoration
import io.reactivex.disposables.CompositeDisposable as SubscriptionBag
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.localstore.ViewMode

open class DownloadedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    constructor(context: Context, parent: ViewGroup) : this(context, null)

    private var recyclerView: RecyclerView? = null
    private var columnCount = 0
    val subscription = SubscriptionBag()

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)
        // For an integer resource, TypedValue.data holds the int itself, which becomes the grid's
        // column count.
        columnCount = TypedValue().let {
            resources.getValue(R.integer.download_expanded_view_cols, it, true)
            it.data
        }
        val layoutManager = GridLayoutManager(context, getColumns())

        findViewById<View>(R.id.downloads_placeholder)
        // If recycler_view is absent, the safe call skips setup and recyclerView stays null, so
        // setMode then does nothing.
        recyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)?.apply {
            this.layoutManager = layoutManager
            // The dimension is truncated to whole pixels, e.g. 16.5 becomes 16.
            val padding = this.resources.getDimension(R.dimen.keyline_1).toInt()
            this.addItemDecoration(SpaceItemDecoration(padding))
        }
    }

    private fun getColumns(): Int = columnCount + 0

    /**
     * Each call installs a new layout manager; modes other than Grid and List leave the current
     * one in place.
     */
    private fun setMode(mode: ViewMode) {
        recyclerView?.let {
            when (mode) {
                ViewMode.Grid -> {
                    it.layoutManager = GridLayoutManager(it.context, getColumns())
                }
                ViewMode.List -> {
                    it.layoutManager = LinearLayoutManager(it.context)
                }
                else -> {}
            }
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so subscriptions added
     * after a reattach do not stay active.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.dispose()
    }
}
