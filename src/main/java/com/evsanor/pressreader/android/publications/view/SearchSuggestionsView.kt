/*
 * Inflates a suggestions layout into itself and sets up its RecyclerView. Any inherited item
 * decorations are stripped first. Tablets then get a two-column GridLayoutManager whose span sizes
 * come from SearchSuggestionsSpanSizeLookup, and other devices get a single-column
 * LinearLayoutManager. Rx subscriptions added to the shared CompositeDisposable live until the
 * view is detached, and SuggestionListener is the callback for picking or clearing a suggestion.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui.SearchSuggestionsSpanSizeLookup
import display.DensityUtils
import com.holamx.ipad.stdviewer.R

class SearchSuggestionsView : FrameLayout {

    val subscription = io.reactivex.disposables.CompositeDisposable()
    var clickedListener: SuggestionListener? = null

    lateinit var itemsRecycler: RecyclerView

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val groupViews = LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)
        groupViews ?: return
        itemsRecycler = findViewById(R.id.search_suggestions_items_view)

        //remove all existing item decorations
        while (itemsRecycler.itemDecorationCount > 0)
            // Always removes index 0 because the count drops after each removal, so the loop ends
            // with no decorations left.
            itemsRecycler.removeItemDecorationAt(0)

        val layoutManager = if (DensityUtils.isTablet()) GridLayoutManager(context, 2).apply {
            spanSizeLookup = SearchSuggestionsSpanSizeLookup(this@SearchSuggestionsView)
        } else LinearLayoutManager(context)
        itemsRecycler.layoutManager = layoutManager

    }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the held subscriptions but leaves the container usable if the view is
        // attached again.
        subscription.clear()
    }


    interface SuggestionListener {
        fun onSuggestionSelected(s: String, submitted: Boolean)
        fun onClear()
    }

}
