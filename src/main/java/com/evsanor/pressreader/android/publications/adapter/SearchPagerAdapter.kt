/*
 * Backs a RecyclerView-based pager of search-result pages, one for each category in categories.
 * Because categories is a TreeSet, the pages stay in enum order whatever order they are added in.
 * The init block registers a live-data observer, handed this adapter, for each enabled category,
 * and the updateItems companion function grows or shrinks the category set and notifies the
 * matching position. View types are category ordinals: onCreateViewHolder builds the page view for
 * that ordinal, and onBindViewHolder wires it to the view model, in some cases only once the view
 * is attached.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLog
import app.navigation3.NavigationHost
import app.publications.ui.InterestsViewClickAction
import app.publications.ui.SearchResultsAttachAction
import app.publications2.ArticlesSearchObserver
import app.publications2.InterestsObserver
import app.publications2.PublicationsSearchObserver
import app.publications2.SectionChangeListener
import app.search.HomeViewModel
import app.util.LayoutInflaterUtils
import com.bluelinelabs.conductor.Router
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView
import java.lang.ref.WeakReference
import java.util.TreeSet

class SearchPagerAdapter(
    private val navigationHost: NavigationHost,
    private val router: Router,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: HomeViewModel,
    private val listener: SectionChangeListener,
    showAll: Boolean,
    showPublications: Boolean,
    showArticles: Boolean,
    showInterests: Boolean,
    private val liveUpdates: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class SearchCategory {
        All,
        Publications,
        Articles,
        Interests;

        /**
         * This flag is stored on the enum constant itself, so its value is shared by every adapter
         * that uses this enum.
         */
        var isDimmed: Boolean = false
    }

    /**
     * The set is ordered by ordinal, so positions follow All, Publications, Articles, Interests,
     * skipping absent ones. For example, {Publications, Interests} puts Interests at position 1.
     */
    @JvmField val categories = TreeSet<SearchCategory>().apply {
        if (showAll) add(SearchCategory.All)
        if (showPublications) add(SearchCategory.Publications)
        if (showArticles) add(SearchCategory.Articles)
        if (showInterests) add(SearchCategory.Interests)
    }

    /**
     * Observers are registered once, at construction, and only for the enabled categories.
     */
    init {
        if (showArticles) {
            viewModel.observeArticles().observe(viewLifecycleOwner, ArticlesSearchObserver(this))
        }

        if (showPublications) {
            viewModel.observePublications().observe(viewLifecycleOwner, PublicationsSearchObserver(this))
        }

        if (showInterests) {
            viewModel.observeItems().observe(viewLifecycleOwner, InterestsObserver(this))
        }
    }

    override fun getItemCount() = categories.size

    /**
     * Copies the set to a list on every call to find the category at this position; the returned
     * ordinal is what onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int) = categories.toList()[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            SearchCategory.Publications.ordinal -> {
                SearchResultsPublicationsView(navigationHost as Context).apply {
                    setBottomOffset(context.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height))
                }
            }
            SearchCategory.Articles.ordinal -> {
                SearchResultsArticlesView(navigationHost).apply {
                    showingAllResults = false
                    currentRouter = router
                }
            }
            // The All page also uses the articles view, differing only in showingAllResults.
            SearchCategory.All.ordinal -> {
                SearchResultsArticlesView(navigationHost).apply {
                    showingAllResults = true
                    currentRouter = router
                }
            }
            SearchCategory.Interests.ordinal -> {
                SearchResultsInterestsView(navigationHost)
            }
            else -> {
                // An unexpected view type is logged and gets an empty placeholder view instead of
                // throwing.
                AppLog.error("SearchPagerAdapter", "Create unknown view type: $viewType")
                View(parent.context)
            }
        }
        // Makes each page fill the pager.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // An anonymous holder is enough, since binding works from itemView's runtime type.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            when (this) {
                is SearchResultsPublicationsView -> {
                    // The publications view holds the view model only through a weak reference.
                    val weakViewModel = WeakReference(viewModel)
                    viewModelRef = weakViewModel
                    itemsRecycler.adapter
                    // The wiring is deferred until the view is attached to a window.
                    LayoutInflaterUtils.doOnAttach(
                        this,
                        SearchResultsAttachAction(this, viewLifecycleOwner, viewModel)
                    )
                }

                is SearchResultsArticlesView -> {
                    // Articles and All pages are bound immediately rather than on attach.
                    this.bind(viewLifecycleOwner, viewModel, listener)
                }

                is SearchResultsInterestsView -> {
                    LayoutInflaterUtils.doOnAttach(
                        this,
                        InterestsViewClickAction(this, viewLifecycleOwner, viewModel)
                    )
                }

                else -> {
                    AppLog.error("SearchPagerAdapter", "Bind unknown view type: ${this.javaClass.simpleName}")
                }
            }
        }
    }

    companion object {

        // Adds a category that received results, or removes an empty one unless it is the selected one
        @JvmStatic @JvmName("updateItems")
        fun SearchPagerAdapter.updateCategory(
            newItems: List<*>?,
            category: SearchCategory
        ) {
            // When liveUpdates is false, the category set stays fixed after
            // construction.
            if (!liveUpdates) {
                return
            }
            // Null and empty lists both count as no results.
            if (newItems.isNullOrEmpty()) {
                val selectedResult = viewModel.observeSelection().value
                // The selected category is kept even when it is empty, so the page being shown is
                // not removed.
                if (selectedResult != category) {
                    // The index is read before removal so that notifyItemRemoved gets the old
                    // position. For example, in {All, Publications, Articles}, an empty Articles
                    // result removes position 2.
                    val index = categories.indexOf(category)
                    if (index >= 0) {
                        categories.remove(category)
                        notifyItemRemoved(index)
                    }
                }
            } else {
                // A category that is already present is left alone, so repeated results trigger no
                // notification. A new category is inserted at its sorted position; for example,
                // Publications added to {All, Articles} lands at position 1.
                if (!categories.contains(category)) {
                    categories.add(category)
                    notifyItemInserted(categories.indexOf(category))
                }
            }
        }
    }

    /** The form the Java callers use: bit 512 of mask takes liveUpdates' default. */
    constructor(
        navigationHost: NavigationHost, router: Router, viewLifecycleOwner: LifecycleOwner, viewModel: HomeViewModel,
        listener: SectionChangeListener, showAll: Boolean, showPublications: Boolean, showArticles: Boolean,
        showInterests: Boolean, liveUpdates: Boolean, mask: Int
    ) : this(navigationHost, router, viewLifecycleOwner, viewModel, listener, showAll, showPublications, showArticles,
        showInterests, if (mask and 512 != 0) true else liveUpdates)

    /** The host activity, whose resources give the tab titles. */
    val activity: NavigationHost
        get() = navigationHost
}
