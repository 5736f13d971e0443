/*
 * Supplies the pages for the publication screen's pager. The issue-dates page always comes first,
 * followed by the optional online-stories, supplements and editions pages that the constructor
 * flags enable. Each page's view is built lazily on its first instantiation and cached in a field.
 * destroyItem only detaches that view, so the same object is re-added and serves as the page key.
 * The issue-dates view is refilled from the list stored by updateNewspapers, while the supplements
 * and editions views read the view model's live data once, when they are created, and titles come
 * from the host's resources.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import app.navigation3.NavigationHost
import app.publications.ui.OnlineStoriesObserver
import app.search.PublicationViewModel
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.OnlineStoriesView
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView

class PublicationPagerAdapter(
    private val navigationHost: NavigationHost,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationViewModel,
    showOnlineStories: Boolean,
    showSupplements: Boolean,
    showEditions: Boolean
) : PagerAdapter() {

    /**
     * The order is fixed: IssueDate first, then the enabled optional sections. For example,
     * showOnlineStories=false with the other two flags true gives [IssueDate, SupplementsView,
     * EditionsView] and a count of 3.
     */
    private val sections = mutableListOf<PagerSection>().apply {
        add(PagerSection.IssueDate)
        if (showOnlineStories) add(PagerSection.OnlineStories)
        if (showSupplements) add(PagerSection.SupplementsView)
        if (showEditions) add(PagerSection.EditionsView)
    }

    /** The sections shown, in page order. */
    val pages: List<PagerSection> get() = sections

    /**
     * These views survive instantiate/destroy cycles, and each stays null until its page is first
     * instantiated.
     */
    private var onlineStoriesView: OnlineStoriesView? = null
    private var issuesView: PublicationDetailsView? = null
    private var supplementsView: PublicationDetailsView? = null
    private var editionsView: PublicationDetailsView? = null

    /**
     * Holds the last list given to updateNewspapers, so an issues view created afterwards can be
     * filled with it.
     */
    private var newspapers: List<HubItem.Newspaper> = emptyList()

    override fun getCount() = sections.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (sections[position]) {
            PagerSection.OnlineStories -> {
                // This runs on every instantiation of the online-stories page, not only on the
                // first one.
                viewModel.clearSelection()
                (onlineStoriesView ?: createOnlineStoriesView(container, viewLifecycleOwner)).apply {
                    container.addView(this)
                }
            }
            PagerSection.IssueDate -> {
                (issuesView ?: createDetailsView().also { issuesView = it }).apply {
                    // The view is refilled with the stored list on every add, not only when it is
                    // created.
                    updateNewspapers(newspapers)
                    container.addView(this)
                }
            }
            PagerSection.SupplementsView -> {
                (supplementsView ?: createDetailsView().apply {
                    supplementsView = this
                    // The supplements live data must already hold a value when this page is first
                    // built, or this throws. Later changes to that live data don't reach the
                    // cached view, because it is filled only here.
                    val supplements = viewModel.supplementsLiveData().value!!
                    setNewspapers(
                        newspapers = supplements,
                        viewLifecycleOwner = viewLifecycleOwner,
                        viewModel = viewModel,
                        isIssueDateView = false,
                        isSupplementsView = true
                    )
                }).apply {
                    container.addView(this)
                }
            }
            PagerSection.EditionsView -> {
                (editionsView ?: createDetailsView().apply {
                    editionsView = this
                    // The editions page has the same precondition: its live data needs a value by
                    // the page's first instantiation, and later changes don't reach the cached
                    // view.
                    val editions = viewModel.editionsLiveData().value!!
                    setNewspapers(
                        newspapers = editions,
                        viewLifecycleOwner = viewLifecycleOwner,
                        viewModel = viewModel,
                        isIssueDateView = false,
                        isSupplementsView = true,
                        isArchiveView = false,
                        isEditionsView = true
                    )
                }).apply {
                    container.addView(this)
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; the cached field keeps it for the next instantiateItem.
        container.removeView(obj as View)
    }

    /**
     * instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getPageTitle(position: Int): CharSequence {
        // This cast requires the navigation host to be a Context.
        val res = (navigationHost as Context).resources
        return when (sections[position]) {
            PagerSection.IssueDate -> {
                // A null live-data value or an unlisted type falls through to the newspapers
                // title.
                val publication = viewModel.newspaperLiveData().value
                when (publication?.type) {
                    Newspaper.PublicationType.Magazine -> res.getString(R.string.magazines)
                    Newspaper.PublicationType.Book -> res.getString(R.string.books)
                    else -> res.getString(R.string.newspapers)
                }
            }
            PagerSection.OnlineStories -> res.getString(R.string.online_stories)
            PagerSection.SupplementsView -> res.getString(R.string.supplements)
            PagerSection.EditionsView -> res.getString(R.string.editions)
        }
    }

    /**
     * Builds a fresh, unfilled details view that callers fill and store in the matching field. It
     * needs navigationHost to be a Context.
     */
    private fun createDetailsView(): PublicationDetailsView {
        return PublicationDetailsView(navigationHost as Context).apply {
            context.resources.run {
                setTopOffset(getDimensionPixelOffset(R.dimen.publication_details_publications_top_padding))
                setBottomOffset(getDimensionPixelOffset(R.dimen.footer_button_container_height))
                setRecyclerHorizontalPaddings(
                    getDimension(R.dimen.publication_details_publications_edge_padding).toInt(),
                    getDimension(R.dimen.publication_details_publication_cell_spacing).toInt()
                )
            }
        }
    }

    private fun createOnlineStoriesView(
        container: ViewGroup,
        viewLifecycleOwner: LifecycleOwner
    ): OnlineStoriesView {
        // viewModel.cid must be non-null here, or this throws.
        return OnlineStoriesView(navigationHost, viewModel.cid!!).apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                container.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height)
            )
        }.also { storiesView ->
            viewModel.onlineStoriesLiveData().observe(
                viewLifecycleOwner,
                OnlineStoriesObserver<Any>(storiesView)
            )
            // Caching the view means the observer above is registered only once per adapter.
            this.onlineStoriesView = storiesView
        }
    }

    /**
     * Stores the list for later creation and, if the issues view already exists, refills it
     * immediately, whether or not it is attached.
     */
    fun updateNewspapers(newspapers: List<HubItem.Newspaper>) {
        this.newspapers = newspapers
        issuesView?.setNewspapers(
            newspapers = newspapers,
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            isIssueDateView = true
        )
    }

    /**
     * Declaration order here is not page order; page order comes from sections.
     */
    enum class PagerSection {
        IssueDate,
        OnlineStories,
        SupplementsView,
        EditionsView
    }

    /** The issue-dates page's view, once the pager has built it. */
    val detailsView: PublicationDetailsView? get() = issuesView
}

/**
 * The pager's form of PublicationDetailsView.setNewspapers: the issue-dates page is the paged one
 * (filled from the view model's publications, and the one scrollToDate moves); supplements and
 * editions pages show the given list with their titles rather than dates. isArchiveView changes
 * nothing here.
 */
private fun PublicationDetailsView.setNewspapers(
    newspapers: List<HubItem.Newspaper>,
    viewLifecycleOwner: LifecycleOwner,
    viewModel: PublicationViewModel,
    isIssueDateView: Boolean,
    isSupplementsView: Boolean = false,
    isArchiveView: Boolean = false,
    isEditionsView: Boolean = false
) {
    // For example, the issue-dates call gives paged=true and replaceTitleWithDate=true, while the
    // editions call, with isSupplementsView and isEditionsView both true, gives paged=false and
    // replaceTitleWithDate=false.
    setNewspapers(
        newspapers, viewLifecycleOwner, viewModel, paged = isIssueDateView,
        replaceTitleWithDate = !(isSupplementsView || isEditionsView)
    )
}
