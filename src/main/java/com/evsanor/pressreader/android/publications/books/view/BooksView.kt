/*
 * Lists genre thumbnails by pushing a view model's paged genres into its adapter. When the view
 * model's navigator emits another view model, the observers on the old one are removed and the new
 * one is observed instead.
 */
package com.evsanor.pressreader.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import app.publications2.ThumbnailAdapter
import decoration.SpacingItemDecoration
import app.license.GenresContract

class BooksView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    companion object {
        const val initialIndex = 0
    }

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            // Orientation 0 is horizontal, so this replaces the vertical orientation passed to the
            // constructor.
            setOrientation(initialIndex)
        }

        resources.run {
            val edgePadding = getDimensionPixelOffset(R.dimen.books_edge_padding)
            val cellSpacing = getDimensionPixelOffset(R.dimen.books_cell_spacing)

            setPadding(edgePadding, 0, edgePadding, 0)
            // Lets cells scroll across the edge padding while the first and last cells rest inset
            // from the edges.
            clipToPadding = false
            addItemDecoration(SpacingItemDecoration(cellSpacing))
        }
    }

    fun bind(adapter: ThumbnailAdapter?, lifecycleOwner: LifecycleOwner, viewModel: GenresContract) {
        // Only the first adapter given is kept; later calls reuse it and only add observers.
        if (this.adapter == null) {
            this.adapter = adapter
        }

        observeViewModel(lifecycleOwner, viewModel)
    }

    fun observeViewModel(lifecycleOwner: LifecycleOwner, viewModel: GenresContract) {
        viewModel.pagedGenres.observe(lifecycleOwner, Observer { genres ->
            val adapter = this.adapter as ThumbnailAdapter
            adapter.update(genres)
        })

        viewModel.navigator.observe(lifecycleOwner, Observer { target ->
            target?.run {
                // Clearing the value makes each navigation act once; the null emission this causes
                // is ignored by target?.run.
                viewModel.navigator.value = null
                // Drop existing observers for this owner before observing the new view model
                viewModel.navigator.removeObservers(lifecycleOwner)
                viewModel.pagedGenres.removeObservers(lifecycleOwner)
                observeViewModel(lifecycleOwner, this)
            }
        })
    }
}
