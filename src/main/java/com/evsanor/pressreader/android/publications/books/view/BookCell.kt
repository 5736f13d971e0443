/*
 * Compound cell that inflates the book_cell layout into itself and exposes its cover image and
 * title views for callers to fill.
 */
package com.evsanor.pressreader.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.holamx.ipad.stdviewer.R

class BookCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    val bookCellCoverView: ImageView
    val bookCellTitleView: TextView

    init {
        // Using this view as the root attaches the inflated children to it, so findViewById
        // searches the inflated tree.
        val view = LayoutInflater.from(context).inflate(R.layout.book_cell, this)
        bookCellCoverView = view.findViewById(R.id.book_cell_cover_view)
        bookCellTitleView = view.findViewById(R.id.book_cell_title_view)
    }
}
