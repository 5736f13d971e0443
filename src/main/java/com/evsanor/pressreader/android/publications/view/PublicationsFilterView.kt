/*
 * Full-screen filter panel with a title, a vertical list of filter items and a close icon over a
 * tappable background. Choices are reported through Listener, and both the close icon and the
 * background call onClose. No adapter is set here; bindItems only swaps the title and the list's
 * decoration.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.filters.CatalogCategory
import app.catalog.filters.CategoryFilter
import app.catalog.filters.Language
import display.DensityUtils
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Region
import books.BookGenre

class PublicationsFilterView : FrameLayout {
    /**
     * Panel holding the content; its layout params decide what isContainerWrapContent returns.
     */
    var container: ViewGroup? = null
    var backgroundView: View? = null
    var listener: Listener? = null

    /**
     * One callback per kind of choice; all of them except region and close also pass the
     * NewspaperFilter in effect.
     */
    interface Listener {
        fun onCategorySelected(category: CatalogCategory,
                               filter: NewspaperFilter)

        fun onLanguageSelected(language: Language,
                               filter: NewspaperFilter)

        fun onCategoryFilterSelected(categoryFilter: CategoryFilter,
                                     filter: NewspaperFilter)

        fun onRegionSelected(region: Region)
        fun onGenreSelected(genre: BookGenre, filter: NewspaperFilter)
        fun onClose()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.publications_filter_view, this)?.apply {
            container = findViewById(R.id.publications_filter_view_container)
            backgroundView = findViewById(R.id.publications_filter_view_background)
            // inflate with this view as root returns this view, so it is the panel itself that
            // fills its parent.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            findViewById<View>(R.id.close_icon).setOnClickListener { this@PublicationsFilterView.listener?.onClose() }
            backgroundView?.setOnClickListener { listener?.onClose() }
            findViewById<RecyclerView>(R.id.publications_filter_items_view)
                    .apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    }
        }
    }

    fun bindItems(title: String?, itemDecoration: RecyclerView.ItemDecoration?) {
        findViewById<TextView>(R.id.title).text = title
        findViewById<RecyclerView>(R.id.publications_filter_items_view)
                .apply {
                    // Drops at most one earlier decoration, the slot that bindItems itself fills,
                    // before adding the new one.
                    if (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    // Phones only; on tablets the list shows no decoration.
                    if (itemDecoration != null && !DensityUtils.isTablet()) {
                        addItemDecoration(itemDecoration)
                    }
                }
    }

    fun isContainerWrapContent(): Boolean {
        // True only when neither side is MATCH_PARENT; a missing container or missing params also
        // gives true.
        return !(container?.layoutParams?.width == LayoutParams.MATCH_PARENT || container?.layoutParams?.height == LayoutParams.MATCH_PARENT)
    }

}
