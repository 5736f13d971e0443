/*
 * Drives the search results list. Rows for publications, interests, a stories or sorting header,
 * article cards and a load-stories row live in the base adapter's mData, and this class rebuilds
 * them as the host view model's LiveData changes. Observers registered in onAttachedToRecyclerView
 * react to articles, publications, interests and a saved flag. They trim the list back to its
 * leading sections, add a header, or append a page of prepared article rows, and headerCount
 * follows each header row added or removed. The view model and lifecycle owner are held weakly,
 * and the row holders built here observe on bind and stop on unbind.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed3.BaseListAdapter
import app.publications.ui.InterestCellBinder
import feed.items.ArticleItem as ArticleCardView
import feed.items.BaseItem
import feed.items.FeedItem
import app.home.FlowBlockCallbacks
import com.bumptech.glide.Glide
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.net.ArticleRef
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import display.DensityUtils
import ep.odyssey.ImageContext
import app.articles.EmptyFeed
import app.feed.ParallaxViewHolder
import app.feed.SearchResultsAdapter
import app.feed.ShowMoreViewHolder
import app.model.Interest
import listitems.AdapterItem
import listitems.SkeletonItem
import app.util.LayoutInflaterUtils
import app.task.ServiceLocator
import app.reading.widgets.PageFitSelector
import app.publications2.EmptyRunnable
import app.publications2.PublicationsSearchObserver2
import app.publications2.SearchArticlesObserver
import app.publications2.UrlPagedList
import app.image.AppUtils
import app.access.Resource
import app.search.HomeViewModel
import java.lang.ref.WeakReference
/**
 * The base constructor force-unwraps the session's current service and pageFitSelector, so both
 * must be non-null when the adapter is built. showInterests is read from isOffline once, at
 * construction, and a later change of that flag does not affect it.
 */
class SearchResultsArticlesAdapter(
    pageFitSelector: PageFitSelector?,
    listener: FlowBlockCallbacks,
    homeViewModel: HomeViewModel,
    lifecycleOwner: LifecycleOwner,
    @JvmField val showPublications: Boolean,
    private val showInterests: Boolean = homeViewModel.isOffline
) : BaseListAdapter(
    EmptyFeed(ServiceLocator.getInstance().sessionStore.currentService!!),
    SearchResultsAdapter(DensityUtils.isTablet()),
    listener,
    null,
    pageFitSelector!!,
    SmartFlow.SmartFlowMode.Search, false,
    EmptyRunnable.INSTANCE,
    null
) {

    /**
     * Set by the results view: run when a first page of articles replaces the rows, to go back to
     * the top of the list.
     */
    var pendingAction: (() -> Unit)? = null
    /**
     * Counts header rows in mData. addHeaderIfNeeded adds 1 when it adds a header; the removal
     * paths subtract 1 per header, interests or section row they take out.
     */
    @JvmField var headerCount = 0
    val articleItems: List<FeedItem>
        get() {
            // Yields the articles of the host's current result, or an empty list when the host is
            // gone, nothing has loaded yet, or the result belongs to a query other than the host's
            // subtitle.
            val data = hostRef.get()?.observeArticles()?.value?.dataOrNull ?: return arrayListOf()
            return if (isQueryCurrent(data)) data.items ?: arrayListOf() else arrayListOf()
        }

    /**
     * True when the current query's result came back with no items; refresh does not start a load
     * while it stays true.
     */
    @JvmField var loadTriggered: Boolean = false

    /**
     * A result counts only if its query equals the host's subtitle; with the host gone it is
     * compared against null.
     */
    fun isQueryCurrent(data: ArticlesSearchResult): Boolean =
        data.query == hostRef.get()?.subtitle

    /**
     * Held weakly so the adapter does not keep the view model alive; each use goes through get()
     * and does nothing when it returns null.
     */
    @JvmField val hostRef: WeakReference<HomeViewModel> = WeakReference(homeViewModel)
    private val ownerRef: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)

    /**
     * A true flag trims the list back to its sections, stories header included, but only when
     * nothing follows them. A false or null flag trims it further, dropping the stories header and
     * lowering headerCount.
     */
    private val storiesObserver = Observer<Boolean> { showStories ->
        if (showStories == true) {
            if (hasNoExtraItems()) {
                applyPublicationsUpdate(true)
            }
        } else {
            applyPublicationsUpdate(false)
        }
    }

    /**
     * For anything but a success for the current query it only handles Empty and adds the
     * load-stories row. Otherwise it removes that row, adds a header and appends the new rows.
     */
    private val articlesObserver = Observer<Resource<ArticlesSearchResult>> { resource ->
        if (resource !is Resource.Success || !isQueryCurrent(resource.data)) {
            // A new word empties the result: the earlier word's stories go, as a first page's do.
            if (resource is Resource.Empty) applyPublicationsUpdate(true)
            addLoadStoriesIfNeeded()
            return@Observer
        }
        // The articles have arrived, so the row asking to load stories is no longer needed.
        removeLoadStories()
        val items = articleItems
        // An empty result marks the load as done, and refresh stops retrying it.
        loadTriggered = items.isEmpty()
        // A header added here is the last row, so its insert is reported at mData.size - 1.
        if (addHeaderIfNeeded() == 1) notifyItemInserted(mData.size - 1)
        // A first page replaces the article rows of an earlier query and goes back to the top; a
        // later page adds the rows from its start offset on.
        val offset = resource.data.startOffset
        if (offset == 0) {
            applyPublicationsUpdate(true)
            pendingAction?.invoke()
        }
        val oldCount = mData.size
        // drop(offset) keeps only the rows from startOffset on. With 40 items and startOffset 20,
        // rows 20 to 39 are prepared and appended after the existing rows.
        val newItems = prepare(items.drop(offset))
        mData.addAll(newItems)
        notifyItemRangeInserted(oldCount, newItems.size)
    }

    /**
     * Empty removes the publications header and carousel. A success makes sure a stories header
     * exists, and adds the load-stories row when the articles are missing or stale.
     */
    private val publicationsObserver = Observer<Resource<PublicationsSearchResult>> { resource ->
        if (resource is Resource.Empty) {
            removePublicationsSection()
        } else if (resource is Resource.Success) {
            if (addHeaderIfNeeded() == 1) notifyItemInserted(mData.size - 1)
            addLoadStoriesIfNeeded()
        }
    }

    /**
     * Hands interest list changes to this adapter through the shared observer type.
     */
    private val interestsObserver = SearchArticlesObserver<Any>(this)

    // Puts the publications header and carousel at the top for a result with titles.
    private val publicationsSectionObserver = PublicationsSearchObserver2<Any>(this)

    // Leading blocks that stay in place: publications, interests and optionally the stories header.
    private fun getSectionItems(withArticles: Boolean): List<AdapterItem> = arrayListOf<AdapterItem>()
        .apply {
            // The publications header is assumed to sit at 0 with its carousel at 1, so both are
            // taken together.
            var pos = 0
            if (isPublicationsHeader()) {
                add(mData[pos++])
                add(mData[pos++])
            }
            // The interests pair is kept only when a header is directly followed by its block at
            // the next position. Otherwise neither is kept, and pos stays where it was.
            if (mData.size > pos + 1) {
                val header = mData[pos]
                val interests = mData[pos + 1]
                if (isInterestsHeader(header) && isInterestsBlock(interests)) {
                    add(header)
                    add(interests)
                    pos += 2
                }
            }
            // The stories header is looked for only at the first position after the kept sections.
            // Example: with publications and interests present, that is index 4.
            if (withArticles && mData.size > pos) {
                val articlesHeader = mData[pos]
                if (isArticlesHeader(articlesHeader)) {
                    add(articlesHeader)
                }
            }
        }

    private fun isArticlesHeader(item: AdapterItem?): Boolean =
        (item?.block as? BaseItem)?.type == BaseItem.ItemType.SEARCH_STORIES

    private fun isSortingItem(item: AdapterItem?): Boolean =
        item?.block is SearchResultsArticlesView.HeaderItem

    fun isInterestsBlock(item: AdapterItem?): Boolean =
        item?.block is SearchResultsArticlesView.FooterItem

    fun isInterestsHeader(header: AdapterItem?): Boolean =
        (header?.block as? BaseItem)?.type == BaseItem.ItemType.SEARCH_INTERESTS

    fun isPublicationsHeader(): Boolean =
        (mData.firstOrNull()?.block as? BaseItem)?.type == BaseItem.ItemType.SEARCH_PUBLICATIONS

    /**
     * Builds view rows for the items with the host's subtitle and selected ids, then applies the
     * span rules of setSpans.
     */
    private fun prepare(data: List<FeedItem>): List<AdapterItem> =
        setSpans(buildViewItems(data, hostRef.get()?.subtitle ?: "", hostRef.get()?.selectedIds))

    /**
     * Starts a reload only when the last load was not empty and the current result is a success
     * with items for the current query. It marks the adapter loading and clears the host's
     * selection before loadItems(true).
     */
    override fun refresh() {
        if (!loadTriggered) {
            val host = hostRef.get() ?: return
            val resource = host.observeArticles().value
            if (resource is Resource.Success) {
                val data = resource.data
                if (!data.items.isNullOrEmpty() && isQueryCurrent(data)) {
                    isLoading = true
                    host.clearSelection()
                    loadItems(true)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each observer is bound to the owner's lifecycle. onDetachedFromRecyclerView must remove
        // the same set under the same showPublications and showInterests conditions, or observers
        // stay registered.
        ownerRef.get()?.let { owner -> hostRef.get()?.observeArticles()?.observe(owner, articlesObserver) }
        if (showPublications) {
            ownerRef.get()?.let { owner -> hostRef.get()?.observePublications()?.observe(owner, publicationsObserver) }
            // Two observers watch the same publications LiveData: one edits the rows, the other
            // fills the section at the top.
            ownerRef.get()?.let { owner -> hostRef.get()?.observePublications()?.observe(owner, publicationsSectionObserver) }
            if (showInterests) {
                ownerRef.get()?.let { owner -> hostRef.get()?.observeItems()?.observe(owner, interestsObserver) }
            }
            ownerRef.get()?.let { owner -> hostRef.get()?.getSavedFlag()?.observe(owner, storiesObserver) }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        hostRef.get()?.observeArticles()?.removeObserver(articlesObserver)
        if (showPublications) {
            hostRef.get()?.observePublications()?.removeObserver(publicationsObserver)
            hostRef.get()?.observePublications()?.removeObserver(publicationsSectionObserver)
            if (showInterests) {
                hostRef.get()?.observeItems()?.removeObserver(interestsObserver)
            }
            hostRef.get()?.getSavedFlag()?.removeObserver(storiesObserver)
        }
    }

    override fun onViewRecycled(holder: ParallaxViewHolder<*>) {
        super.onViewRecycled(holder)
        // The carousel's scroll state is saved as the row leaves the screen, so the next bind can
        // restore it.
        saveCarouselState(holder)
    }

    fun saveCarouselState(holder: ParallaxViewHolder<*>) {
        if (holder.itemViewType == ViewTypes.SECTION) {
            val sectionView = holder.itemView as PublicationsSectionView
            // The section view's recycler state is stored under a fixed key; the section holder's
            // onChanged reads it back when it rebuilds the carousel.
            hostRef.get()?.restoreState?.set("publicationsCarousel", sectionView.recyclerState)
        } else if (holder.itemViewType == ViewTypes.INTERESTS) {
            val interestsCarousel =
                holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
            // The key ends in showPublications, so "interestsCarouseltrue" and
            // "interestsCarouselfalse" keep separate states for the two list modes. The interests
            // holder's bind reads the same key.
            hostRef.get()?.restoreState?.set(
                StringBuilder().append("interestsCarousel").append(
                    showPublications
                ).toString(), interestsCarousel.layoutManager?.onSaveInstanceState()
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        return when (viewType) {
            -5 -> LayoutInflaterUtils.from(parent).inflate(
                R.layout.article_placeholder, parent, false
            ).apply {
                // The placeholder's background must be an AnimatedVectorDrawable, or the cast
                // throws. It is started once, when the holder is created.
                val animatedView = findViewById<View>(R.id.article_placeholder_image)
                (animatedView.background as AnimatedVectorDrawable).start()
            }.let(::ShowMoreViewHolder)
            ViewTypes.SECTION -> object : PublicationsSectionView(parent.context, null) {
                override val layoutId: Int get() = R.layout.publications_viewpager2_nested_carousel_view

                override fun createAdapter(
                    query: String?,
                    pageSize: Point,
                    filterMode: NewspaperFilter.FilterMode?
                ): UrlPagedList {
                    return NewspaperSearchItemFactory(
                        this, query, pageSize, filterMode, query, pageSize, true, subscription, filterMode
                    )
                }
            }.let { view ->
                object : ParallaxViewHolder<SearchResultsArticlesView.SpacerItem>(view),
                    Observer<Resource<PublicationsSearchResult>> {
                    override fun bind(
                        service: Service,
                        model: SearchResultsArticlesView.SpacerItem,
                        listener: FlowBlockCallbacks,
                        imageContext: ImageContext?,
                        articlePreviewLayoutManager: PageFitSelector,
                        mode: SmartFlow.SmartFlowMode
                    ) {
                        // It observes publications only while bound; onUnbind removes the same
                        // observer, so a recycled holder does not keep updating a row it no longer
                        // shows.
                        hostRef.get()?.let {
                            ownerRef.get()?.let { owner ->
                                it.observePublications().observe(owner, this)
                            }
                        }
                    }

                    override fun onUnbind() {
                        hostRef.get()?.observePublications()?.removeObserver(this)
                    }

                    override fun onChanged(res: Resource<PublicationsSearchResult>?) {
                        if (res is Resource.Success) {
                            // Null newspapers and a missing list both become an empty list. Each
                            // newspaper is wrapped as a hub publication.
                            val items = (res.data?.newspapers?.dataOrNull?.filterNotNull() ?: emptyList())
                                .map { HubItemView.Publication(HubItem.Newspaper(it, true)) }
                            val adapter = view.itemsRecycler.adapter
                            val q = hostRef.get()?.title ?: ""
                            // When the carousel already pages the same query (the host's title),
                            // the new page is appended. Otherwise the carousel is rebuilt with the
                            // saved scroll state.
                            if (adapter is UrlPagedList && adapter.query == q) {
                                adapter.addItems(items)
                            } else {
                                val restoredState = hostRef.get()?.restoreState?.get("publicationsCarousel")
                                view.showNewspapers(items, q, restoredState)
                            }
                        }
                    }
                }
            }
            ViewTypes.SORT_ITEM -> {
                val view = LayoutInflaterUtils.from(parent).inflate(
                    R.layout.sorting_item_for_articles,
                    parent,
                    false
                )
                object : ParallaxViewHolder<SearchResultsArticlesView.HeaderItem>(view) {
                    override fun bind(
                        service: Service,
                        model: SearchResultsArticlesView.HeaderItem,
                        listener: FlowBlockCallbacks,
                        imageContext: ImageContext?,
                        articlePreviewLayoutManager: PageFitSelector,
                        mode: SmartFlow.SmartFlowMode
                    ) {
                        val host = hostRef.get() ?: return
                        val sorting = host.sorting
                        val options = listOf(
                            SortingOption(ArticleRef.Relevance, view.context.getString(R.string.most_relevant)),
                            SortingOption(ArticleRef.Date, view.context.getString(R.string.most_recently_published))
                        )
                        // The host's current sort picks the shown option; an unknown sort falls
                        // back to the first, Relevance.
                        var selected = options.indexOfFirst { it.sorting == sorting }
                        if (selected < 0) selected = 0
                        val spinnerAdapter = object : ArrayAdapter<SortingOption>(
                            itemView.context,
                            R.layout.sorting_spinner_item,
                            options
                        ) {
                            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                                val dropDownView = super.getDropDownView(position, convertView, parent)
                                // Marks the chosen entry in the drop-down by setting its selected
                                // state.
                                dropDownView.isSelected = position == selected
                                return dropDownView
                            }
                        }
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        val spinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
                        spinner.adapter = spinnerAdapter
                        // The position is set before the listener is attached, without animation.
                        spinner.setSelection(selected, false)
                        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parentView: AdapterView<*>?,
                                selectedView: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Choosing the shown position again does nothing, so only a real
                                // change writes a new sort to the host.
                                if (position == selected) return
                                selected = position
                                spinnerAdapter.getItem(position)?.let { option ->
                                    hostRef.get()?.sorting = option.sorting
                                }
                            }

                            override fun onNothingSelected(parentView: AdapterView<*>?) {}
                        }
                    }

                    override fun onUnbind() {}
                }
            }
            ViewTypes.INTERESTS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.viewpager2_nested_interests, parent, false)
                val interestsCarousel =
                    view.findViewById<RecyclerView>(R.id.nested_interests_carousel).apply {
                        // The interests scroll sideways inside the vertical list.
                        layoutManager =
                            LinearLayoutManager(
                                parent.context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                    }
                val adapter =
                    PageCountListener(InterestCellBinder().apply {
                        listener = object : InterestCellBinder.InterestCallbacks {
                            override fun loadImage(
                                url: String?,
                                size: Int,
                                callback: Function1<in Bitmap, Unit>
                            ) {
                                // Each interest image is fetched as a bitmap for the parent's
                                // context and handed to the cell's callback through
                                // InterestImageTarget.
                                Glide.with(parent.context)
                                    .asBitmap()
                                    .load(url)
                                    .into(InterestImageTarget(callback, size, Int.MIN_VALUE))
                            }

                            override fun onInterestClick(interest: Interest) {
                                // A tapped interest is added to the host's items, and the click is
                                // tracked.
                                hostRef.get()?.addItem(interest)
                                ServiceLocator.getInstance().networkHolder.trackSearchInterestClick(true)
                            }
                        }
                    }, true)
                interestsCarousel.adapter = adapter
                // Nested scrolling is turned off on the row view that holds the carousel.
                view.isNestedScrollingEnabled = false
                interestsCarousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        val offset =
                            AppUtils.getCellsUntilEnd(recyclerView)
                        // A negative count from getCellsUntilEnd means no position is known, so no
                        // page is requested.
                        if (offset < 0) return
                        // Requests the next page of interests when close to the end
                        if (offset < 20) hostRef.get()?.reloadData()
                    }
                })
                object : ParallaxViewHolder<SearchResultsArticlesView.FooterItem>(view),
                    Observer<Resource<List<Interest>>> {
                    override fun bind(
                        service: Service,
                        model: SearchResultsArticlesView.FooterItem,
                        listener: FlowBlockCallbacks,
                        imageContext: ImageContext?,
                        articlePreviewLayoutManager: PageFitSelector,
                        mode: SmartFlow.SmartFlowMode
                    ) {
                        val host = hostRef.get()
                        val owner = ownerRef.get()
                        if (host != null && owner != null) {
                            // The interests are observed only while bound, and onUnbind removes
                            // this observer again.
                            host.observeItems().observe(owner, this)
                        }
                        interestsCarousel.layoutManager?.run {
                            val recyclerState = host?.restoreState?.get(
                                StringBuilder().append("interestsCarousel").append(
                                    showPublications
                                ).toString()
                            )
                            // Restores the carousel's scroll from the key saveCarouselState wrote;
                            // with no host or no saved entry, null is passed.
                            onRestoreInstanceState(recyclerState)
                        }
                    }

                    override fun onUnbind() {
                        hostRef.get()?.observeItems()?.removeObserver(this)
                    }

                    override fun onChanged(res: Resource<List<Interest>>?) {
                        if (res is Resource.Success) {
                            // Only successes reach the carousel; a null list is submitted as
                            // empty.
                            adapter.submit(
                                res.data ?: emptyList(), false, false, EmptyProvider.INSTANCE
                            )
                        }
                    }
                }
            }
            ViewTypes.LOAD_STORIES -> {
                LayoutInflaterUtils.from(parent).inflate(
                    R.layout.search_load_stories,
                    parent,
                    false
                )
                    .let { view ->
                        return object : ParallaxViewHolder<SearchResultsArticlesView.LoadingItem>(view) {
                            override fun bind(
                                service: Service,
                                model: SearchResultsArticlesView.LoadingItem,
                                listener: FlowBlockCallbacks,
                                imageContext: ImageContext?,
                                articlePreviewLayoutManager: PageFitSelector,
                                mode: SmartFlow.SmartFlowMode
                            ) {
                                // The click listener is set again on each bind and wraps this
                                // adapter.
                                view.findViewById<TextView>(R.id.load_stories)
                                    .setOnClickListener(WeakClickListener(this@SearchResultsArticlesAdapter))
                            }

                            override fun onUnbind() {
                            }
                        }
                    }
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun setSpans(result: List<AdapterItem>): List<AdapterItem> {
        // On tablets every row takes a span of 1.
        if (DensityUtils.isTablet()) {
            result.forEach { it.setSpanSize(1) }
            return result
        }
        // On phones every row takes a span of 2, and article cards are switched to the default
        // view mode.
        result.forEach {
            (it.block as? ArticleCardView)?.viewMode = ArticleViewMode.Default
            it.setSpanSize(2)
        }
        return result
    }

    // Trims the list down to the leading sections (publications) or the sorting header.
    private fun applyPublicationsUpdate(keepArticlesHeader: Boolean) {
        // With publications shown, the list keeps only its leading sections. The stories header
        // stays only when keepArticlesHeader is true; when it does not, headerCount is lowered
        // once for each stories header found.
        if (showPublications) {
            val sectionItems = getSectionItems(keepArticlesHeader)
            if (!keepArticlesHeader) {
                for (item in mData) {
                    if (isArticlesHeader(item)) --headerCount
                }
            }
            val oldSize = mData.size
            val newSize = sectionItems.size
            mData.clear()
            mData.addAll(sectionItems)
            // Example: publications, interests and stories header plus 10 articles make 15 rows.
            // Keeping 5, it reports 10 removed starting at 5.
            val itemsRemoved = oldSize - newSize
            if (itemsRemoved > 0)
                notifyItemRangeRemoved(sectionItems.size, itemsRemoved)
        } else if (keepArticlesHeader) {
            val items = arrayListOf<AdapterItem>()
            val headers = arrayListOf<AdapterItem>()
            mData.forEach {
                if (isSortingItem(it)) headers.add(it)
            }
            items.addAll(headers)
            val oldSize = mData.size
            val newSize = items.size
            mData.clear()
            mData.addAll(items)
            val itemsRemoved = oldSize - newSize
            if (itemsRemoved > 0)
                notifyItemRangeRemoved(items.size, itemsRemoved)
        } else {
            // Clearing everything drops the sorting header too, so headerCount is lowered once if
            // one was present.
            if (mData.isNotEmpty() && mData.any { isSortingItem(it) }) {
                --headerCount
            }
            mData.clear()
            notifyDataSetChanged()
        }
    }

    private fun removeInterestsSection() {
        // Both are looked up by kind, not by position.
        val interestsHeader = mData.indexOfFirst { isInterestsHeader(it) }
        val interestsIndex = mData.indexOfFirst { isInterestsBlock(it) }
        when {
            // The block is removed before the header because it sits one index later. Removing it
            // first leaves the header's index valid, and one range of 2 is reported.
            interestsHeader >= 0 && interestsIndex == interestsHeader + 1 -> {
                mData.removeAt(interestsIndex)
                mData.removeAt(interestsHeader)
                headerCount -= 2
                notifyItemRangeRemoved(interestsHeader, 2)
            }
            else -> {
                // When the two are not adjacent, each one present is removed and reported on its
                // own, lowering headerCount by 1 each time.
                if (interestsHeader >= 0) {
                    mData.removeAt(interestsHeader)
                    --headerCount
                    notifyItemRemoved(interestsHeader)
                }
                // The block's index is searched again because removing the header may have shifted
                // it.
                val interestsBlockIndex = mData.indexOfFirst { isInterestsBlock(it) }
                if (interestsBlockIndex >= 0) {
                    mData.removeAt(interestsBlockIndex)
                    --headerCount
                    notifyItemRemoved(interestsBlockIndex)
                }
            }
        }
    }

    private fun removeLoadStories() {
        val loadRequest = mData.indexOfFirst { it?.block is SearchResultsArticlesView.LoadingItem }
        if (loadRequest == -1) return
        mData.removeAt(loadRequest)
        notifyItemRemoved(loadRequest)
    }

    private fun removePublicationsSection() {
        // The first removeAt(0) takes the header. The carousel then moves to 0, so the second
        // removeAt(0) takes it.
        if (isPublicationsHeader()) {
            mData.removeAt(0)
            mData.removeAt(0)
            headerCount -= 2
            notifyItemRangeRemoved(0, 2)
        }
    }

    // Returns the number of header items added (0 or 1).
    private fun addHeaderIfNeeded(): Int {
        // With publications shown, the header to look for is the stories header; without them, it
        // is the sorting header. An empty list always needs one.
        val alternativeHeader =
            (if (showPublications) mData.run {
                if (isEmpty() || none { isArticlesHeader(it) })
                    1
                else 0
            } else mData.run {
                if (isEmpty() || none { isSortingItem(it) })
                    1
                else 0
            })
        if (showPublications && alternativeHeader == 1)
            mData.add(
                AdapterItem(
                    BaseItem(BaseItem.ItemType.SEARCH_STORIES)
                )
            )
        else if (alternativeHeader == 1)
            mData.add(AdapterItem(SearchResultsArticlesView.HeaderItem()))
        headerCount += alternativeHeader
        return alternativeHeader
    }

    /**
     * Adds the row only when publications are shown and the articles are Empty or belong to
     * another query. If that row is already present, it is not added again.
     */
    private fun addLoadStoriesIfNeeded() {
        if (!showPublications) return
        val articles = hostRef.get()?.observeArticles()?.value
        if (articles is Resource.Empty
            || (articles is Resource.Success
                    && !isQueryCurrent(
                articles.data
            ))
        ) {
            if (mData.all { it?.block !is SearchResultsArticlesView.LoadingItem }) {
                mData.add(AdapterItem(SearchResultsArticlesView.LoadingItem()))
                notifyItemInserted(mData.size - 1)
            }
        }
    }

    /**
     * True when mData has no rows beyond the leading sections and stories header. Example: 5
     * section rows and 5 rows in all gives true; a sixth article row gives false.
     */
    private fun hasNoExtraItems(): Boolean {
        val sectionCount = getSectionItems(true).size
        return mData.size <= sectionCount
    }

    class SortingOption(
        @JvmField val sorting: ArticleRef,
        val label: String
    ) {
        /**
         * The spinner's ArrayAdapter shows each option through toString, so the label is what
         * appears.
         */
        override fun toString(): String = label
    }

    /**
     * These must not clash with view types handled by the base adapter. They are the viewType()
     * of the rows SearchResultsArticlesView builds: SpacerItem, FooterItem, LoadingItem, HeaderItem.
     */
    object ViewTypes {
        const val SECTION = 22

        const val INTERESTS = 21

        const val LOAD_STORIES = 20

        const val SORT_ITEM = 19
    }

    /** The host view model, held weakly, for the click listeners the rows set. */
    val viewModelRef: WeakReference<HomeViewModel> get() = hostRef

    /** True while articles load; updateLoading then takes the placeholder rows away. */
    @JvmField var loading: Boolean = false

    /** Run when the publications section first appears at the top of the list. */
    @JvmField var publicationsShownCallback: (() -> Unit)? = null

    /** Removes the skeleton rows and the progress row put up while the articles were loading. */
    fun updateLoading() {
        if (!loading) return
        // It walks from the end, so removing a row never shifts an index not yet checked. Each
        // removal is reported at its own position.
        var i = mData.size - 1
        while (i >= 0) {
            if (mData[i] is SkeletonItem) {
                mData.removeAt(i)
                notifyItemRemoved(i)
            }
            i--
        }
        trimLoadingItem()
    }

    /** The rows that stand for the load are shown; the adapter no longer waits for it. */
    fun finishLoading() {
        trimLoadingItem()
        // isLoading is cleared only after the loading rows are trimmed.
        isLoading = false
    }

    /** Where a sorting spinner reports to: the adapter whose host takes the chosen sort. */
    class ArticleSelectionListener(@JvmField val owner: SearchResultsArticlesAdapter)

    /** The list operations under the static names the Java result observers call them by. */
    companion object {
        /**
         * Each wrapper only forwards to the private method of the given adapter.
         */
        @JvmStatic fun removeLoadStories(adapter: SearchResultsArticlesAdapter) = adapter.removeLoadStories()

        @JvmStatic fun hasNoExtraItems(adapter: SearchResultsArticlesAdapter): Boolean = adapter.hasNoExtraItems()

        @JvmStatic fun prepareSearchResults(adapter: SearchResultsArticlesAdapter, items: List<FeedItem>): List<AdapterItem> =
            adapter.prepare(items)

        @JvmStatic fun applyPublicationsUpdate(adapter: SearchResultsArticlesAdapter, keepArticlesHeader: Boolean) =
            adapter.applyPublicationsUpdate(keepArticlesHeader)

        @JvmStatic fun addHeaderIfNeeded(adapter: SearchResultsArticlesAdapter): Int = adapter.addHeaderIfNeeded()

        @JvmStatic fun removeInterestsSection(adapter: SearchResultsArticlesAdapter) = adapter.removeInterestsSection()

        @JvmStatic fun addLoadStoriesIfNeeded(adapter: SearchResultsArticlesAdapter) = adapter.addLoadStoriesIfNeeded()

        @JvmStatic fun removePublicationsSection(adapter: SearchResultsArticlesAdapter) = adapter.removePublicationsSection()
    }
}
