/*
 * Turns a feed source's items into RecyclerView rows and loads further pages as the user scrolls
 * near the end. A page load builds flow blocks, then view rows, then row spans, and its callback
 * appends them after removing the trailing loading row. The items list is the single row store,
 * also exposed as mData and data. sourceItems carries home-feed items that the layout builder
 * returned as refresh items, so they lead the next page. The mode, and on tablets the section
 * builder, decide how feed items become rows; setSpans then pairs half-width articles into shared
 * rows.
 */
package app.feed3

import adapters.LoadingAdapter
import android.content.Context
import android.util.Pair
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article.Article
import app.articles.BaseFeed
import app.articles.CategoryFeed
import app.articles.PagedLibraryFeedLoader
import app.articles.SearchFeed
import feed.items.ArticleGroupItem
import feed.items.ArticleItem
import feed.items.FeedItem
import feed.items.SectionItem as HomefeedSectionContinue
import feed.items.RemoteItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import app.di.AppContainer
import app.feed.FeedViewHolderFactory
import app.feed.ParallaxViewHolder
import app.feed.ShowMoreViewHolder
import app.home.FlowBlockCallbacks
import ep.odyssey.ImageContext
import listitems.AdapterItem
import adapteritems.FlowItemWrapper
import feed.items.LoadingItem
import items.ProgressItem
import items.RetryItem
import items.TitleViewItem
import app.layout.ArticleLayoutBuilder
import actions.ActionClickListener
import display.DensityUtils
import app.reading.widgets.PageFitSelector
import vk.x_2
import java.util.ArrayList
import java.util.LinkedList
import java.util.Objects
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import io.reactivex.internal.functions.Functions

/**
 * Keeps the row list and the paging state. The open hooks (buildFlowBlocks, removeHeaders,
 * getArticlePosition, onItemsChanged) let a subclass add header rows or blocks without touching
 * the loading path.
 */
open class BaseListAdapter : LoadingAdapter<ParallaxViewHolder<*>> {

    /**
     * When set, appendItems does nothing while the last row has this item's view type.
     */
    var anchorItem: FeedItem?
    var disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    var feedSource: BaseFeed
    var mode: SmartFlowMode
    var sectionBuilder: ArticleLayoutBuilder? = null
    /**
     * Set only when the constructor gets a non-null tracker; binding, lead-image picking and
     * setSpans widths read it, and reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: PageFitSelector
    var config: ImageContext?
    val imageLoader: FlowBlockCallbacks?
    var initialAction: Runnable? = null
    @JvmField var viewHolderFactory: FeedViewHolderFactory
    /**
     * Binding a row fewer than this many rows from the end starts the next load: with 50 rows and
     * 20, positions 31 to 49 trigger it and position 30 does not.
     */
    var loadThreshold = 20
    /**
     * The rows shown, in order; every adapter callback indexes into it, so each change must be
     * followed by the matching notify call.
     */
    @JvmField val items: MutableList<AdapterItem> = LinkedList()
    var positionSubject = gl.b_2<Pair<Int, Int>>()
    /**
     * Refresh items the home-feed builder handed back; buildViewItems puts them ahead of the next
     * page's items and then empties this list.
     */
    val sourceItems: MutableList<FeedItem> = ArrayList<FeedItem>()

    /**
     * Defaults to no immediate refresh, no pending action and no anchor.
     */
    constructor(
        feedSource: BaseFeed, imageLoader: FlowBlockCallbacks?, config: ImageContext?, tracker: PageFitSelector?, mode: SmartFlowMode,
    ) : this(feedSource, imageLoader, config, tracker, mode, false, null) {
    }

    /**
     * Supplies a new FeedViewHolderFactory and no anchor item.
     */
    constructor(
        feedSource: BaseFeed,
        imageLoader: FlowBlockCallbacks?,
        config: ImageContext?,
        tracker: PageFitSelector?,
        mode: SmartFlowMode,
        refreshNow: Boolean,
        runnable: Runnable?,
    ) : this(feedSource, FeedViewHolderFactory(), imageLoader, config, tracker, mode, refreshNow, runnable, null) {
    }

    constructor(
        feedSource: BaseFeed,
        viewHolderFactory: FeedViewHolderFactory,
        imageLoader: FlowBlockCallbacks?,
        config: ImageContext?,
        tracker: PageFitSelector?,
        mode: SmartFlowMode,
        refreshNow: Boolean,
        pendingAction: Runnable?,
        anchorItem: FeedItem?,
    ) : super() {
        this.feedSource = feedSource
        this.viewHolderFactory = viewHolderFactory
        this.imageLoader = imageLoader
        this.config = config
        if (tracker != null) this.tracker = tracker
        this.mode = mode
        this.initialAction = pendingAction
        this.anchorItem = anchorItem
        // The section builder must exist before refresh runs, because the home-feed branch of
        // buildViewItems dereferences it with !!.
        initSectionBuilder()
        // Ids come from each AdapterItem's itemId through getItemId.
        setHasStableIds(true)
        if (refreshNow) {
            refresh()
        }
    }

    /**
     * Rebuilds rows from all of the feed's current items and appends the rebuilt rows that lie
     * past the rows already shown, keeping the rows in place.
     */
    open fun appendItems(recentItemCount: Int) {
        val newItems = setSpans(buildViewItems(feedSource.items, "", null))
        val anchorItem = anchorItem
        // Nothing to append once the anchor item is already the last one shown
        if (anchorItem == null ||
            items.size <= 0 || items[items.size - 1].getViewType() != anchorItem.viewType()
        ) {
            // Example: with 30 rows, recentItemCount 10 and 35 rebuilt rows, rebuilt rows 20 to 34
            // are added and the insert is reported from position 30.
            val firstNewIndex = items.size - recentItemCount
            if (firstNewIndex > 0 && newItems.size > firstNewIndex) {
                // trimLoadingItem removes the progress row only while isLoading is true, so the
                // flag is raised first and dropped after the notify.
                isLoading = true
                trimLoadingItem()
                var i = firstNewIndex
                while (i < newItems.size) {
                    items.add(newItems[i])
                    i++
                }
                addRetryItem()
                notifyItemRangeInserted(firstNewIndex + recentItemCount, items.size - firstNewIndex - recentItemCount)
                isLoading = false
            }
        }
    }

    /**
     * Runs after rows are appended: a trailing progress row goes, and a retry row is added only
     * when loadThreshold is negative and the feed reports no more items.
     */
    fun addRetryItem() {
        if (hasLoadingItem()) {
            removeLastItem()
        }
        if (loadThreshold < 0 && !feedSource.hasMore()) {
            items.add(RetryItem())
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Picks the row shape by mode: plain rows for SmartFlow, Profile and phone Bookmarks; wrapped
     * articles for tablet Bookmarks; section layouts on tablets outside Search; wrapped articles
     * tagged with a section title or search query otherwise.
     */
    open fun buildViewItems(feedItems: List<FeedItem>, sectionTitle: String, highlights: List<String>?): List<AdapterItem> {
        val articleCount: Int

        if (mode == SmartFlowMode.SmartFlow ||
            mode == SmartFlowMode.Profile ||
            mode == SmartFlowMode.Bookmarks && !DensityUtils.isTablet()
        ) {
            val newItems = ArrayList<AdapterItem>(feedItems.size)
            for (article in feedItems) {
                newItems.add(AdapterItem(article))
            }
            return newItems
        } else {
            if (mode == SmartFlowMode.Bookmarks) {
                val newItems = ArrayList<AdapterItem>(feedItems.size)
                for (newItem in feedItems) {
                    if (newItem.viewType() == 2) {
                        if (newItem is ArticleItem) {
                            val article = newItem.article
                            if (article.leadImage == null) {
                                // A missing lead image is filled from the tracker on the article
                                // itself, so later builds find it already set.
                                article.leadImage = tracker.pickBestItem(article)
                            }
                            val wrapper = FlowItemWrapper(newItem)
                            wrapper.kind = 2
                            newItems.add(wrapper)
                            continue
                        }
                    } else if (newItem is RemoteItem) {
                        // Remote items of other view types become title rows; every remaining item
                        // gets a plain row.
                        newItems.add(TitleViewItem(newItem))
                        continue
                    }
                    newItems.add(AdapterItem(newItem))
                }
                return newItems
            } else if (usesHomeFeedLayout()) {
                // articleCount is 1 only while at most one row (such as the first load's loading
                // row) exists, so the fixed groups below apply to the first page alone.
                articleCount = if (items.size <= 1) 1 else 0
                val containsSection =
                    feedItems.any { it.viewType() == 6 }
                // Fixed section groups only apply to the first page
                val groups: List<Int>? = if (feedSource is CategoryFeed && articleCount != 0) {
                    val section: HomeFeedSection = (feedSource as CategoryFeed).section
                    val configuration =
                        AppContainer.getInstance().appContext.resources.configuration
                    // Groups are looked up by the current orientation; a missing entry gives an
                    // empty list, which skips fillGroups.
                    section.groups[configuration.orientation] ?: ArrayList()
                } else null
                val refreshItems = ArrayList<FeedItem>()
                val allItems = ArrayList<FeedItem>()
                // Held-back items from the previous call go first; clearing the store afterwards
                // means only this call's refresh items are carried on.
                allItems.addAll(this.sourceItems)
                allItems.addAll(feedItems)
                sourceItems.clear()
                val groupsBeforeRefresh = (containsSection || feedSource is PagedLibraryFeedLoader)
                val builder = sectionBuilder!!
                val newItems = ArrayList<AdapterItem>()
                var i = 0
                while (i < allItems.size) {
                    val viewType = allItems[i].viewType()
                    // Items that are not type 2 each become one row, except type 9 items, which
                    // are dropped; the index moves by one either way.
                    if (viewType != 2) {
                        if (viewType != 9) {
                            newItems.add(AdapterItem(allItems[i]))
                        }
                        i++
                        continue
                    }
                    // skipSpacers gives the end of this run; an item of the continue type sitting
                    // exactly there is passed to the builder with the section.
                    val sectionEnd = builder.skipSpacers(allItems, i)
                    val sectionContinue: HomefeedSectionContinue? =
                        if (allItems.size > sectionEnd && allItems[sectionEnd] is HomefeedSectionContinue) {
                            allItems[sectionEnd] as HomefeedSectionContinue
                        } else null
                    if (groups != null && groups.isNotEmpty()) {
                        // fillGroups fills the fixed groups and returns how many items it used,
                        // moving i past them.
                        i += builder.fillGroups(newItems, allItems, groups)
                    }
                    if (i < sectionEnd) {
                        val sectionArticles = ArrayList<FeedItem>()
                        for (feedItem in allItems.subList(i, sectionEnd)) {
                            if (feedItem.viewType() == 2) {
                                sectionArticles.add(feedItem)
                            }
                        }
                        // The section's type-2 items are laid out in two passes, with 1 and then 2
                        // as the second argument; items the builder places in refreshItems are
                        // saved below.
                        builder.distributeArticles(newItems, 1, sectionArticles, refreshItems, sectionContinue, groupsBeforeRefresh)
                        builder.distributeArticles(newItems, 2, sectionArticles, refreshItems, sectionContinue, groupsBeforeRefresh)
                        i = sectionEnd
                    }
                }
                // Saved for the next call, where they lead the item list.
                sourceItems.addAll(refreshItems)
                return newItems
            } else {
                val newItems = ArrayList<AdapterItem>(feedItems.size)
                for (feedItem in feedItems) {
                    if (feedItem.viewType() == 2 && feedItem is ArticleItem) {
                        val article = feedItem.article
                        if (article.leadImage == null) {
                            article.leadImage = tracker.pickBestItem(article)
                        }
                        // The local copy lets the smart cast to SearchFeed hold, which a var
                        // property would not allow.
                        val feedSource = feedSource
                        if (feedSource is SearchFeed) {
                            // Search results carry the query string as their separator; other
                            // feeds get the given title and highlight words.
                            article.sectionSeparator = feedSource.searchParams.toQueryString()
                        } else {
                            article.sectionSeparator = sectionTitle
                            article.keywords = highlights
                        }
                        newItems.add(FlowItemWrapper(feedItem))
                    } else {
                        newItems.add(AdapterItem(feedItem))
                    }
                }
                return newItems
            }
        }
    }

    /**
     * No notify here; callers such as reset tell the RecyclerView themselves.
     */
    open fun clearItems() {
        items.clear()
        sourceItems.clear()
    }

    /**
     * Group rows answer with their first article; positions out of range and other row types give
     * null.
     */
    open fun getArticleAt(position: Int): Article? {
        if (position >= 0 && position < items.size) {
            (items[position].item as? ArticleItem)?.let {
                return it.article
            }
            (items[position].item as? ArticleGroupItem)?.let {
                return it.articles[0].article
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    /**
     * Matches by displayTitle, looking inside groups too; a null or unmatched article yields 0,
     * the same as a match on the first row.
     */
    open fun indexOfArticle(article: Article?): Int {
        if (article != null) {
            for (i in items.indices) {
                val item = items[i].item

                if (item is ArticleItem) {
                    if (article.displayTitle == item.article.displayTitle) {
                        return i
                    }
                } else if (item is ArticleGroupItem) {
                    for (article1 in item.articles) {
                        if (article.displayTitle == article1.article.displayTitle) {
                            return i
                        }
                    }
                }
            }
        }
        return 0
    }

    /**
     * Compares displayTitle against the feed's article list, casting each entry to Article; -1
     * when none matches.
     */
    open fun indexInFeed(article: Article): Int {
        for (i in 0 until feedSource.articles.size) {
            if (article.displayTitle == (feedSource.articles[i] as Article).displayTitle) {
                return i
            }
        }
        return -1
    }

    open fun getItemAt(position: Int): AdapterItem {
        return items[position]
    }

    /**
     * Looks only at the last row, and only a ProgressItem counts.
     */
    open fun hasLoadingItem(): Boolean {
        if (items.size > 0) {
            if (items[items.size - 1] is ProgressItem) {
                return true
            }
        }
        return false
    }

    /**
     * Column count and orientation are captured once, when the builder is made.
     */
    open fun initSectionBuilder() {
        val context: Context = AppContainer.getInstance().appContext
        sectionBuilder =
            ArticleLayoutBuilder(context, DensityUtils.columnCount(context), context.resources.configuration.orientation)
    }

    open fun usesHomeFeedLayout(): Boolean {
        return DensityUtils.isTablet() && mode != SmartFlowMode.Search
    }

    open fun toObservable(list: List<FeedItem>): jk.p_2<List<FeedItem>> {
        // A null list fails here with a NullPointerException carrying the message "item is null".
        Objects.requireNonNull(list, "item is null")
        return vk.v_2(list)
    }

    @Synchronized
    open fun refresh() {
        // A refresh loads the next page below the existing rows; only reset clears them first.
        loadItems(false)
    }

    @Synchronized
    open fun loadItems(next: Boolean) {
        if ((!isLoading && !feedSource.hasMore()) || next) {
            isLoading = true
            // Only non-forced loads show a loading row: a LoadingItem on an empty list, a
            // ProgressItem below existing rows.
            if (!next) {
                showLoadingItem()
            }
            val disposables = this.disposables
            val source: jk.p_2<List<FeedItem>> = feedSource.loadItems()
            val scheduler: Scheduler = Schedulers.computation()
            val loaded: jk.p_2<List<FeedItem>> = source.l(scheduler)
                .g { feedItems: List<FeedItem> -> buildFlowBlocks(feedItems) }
                .l(scheduler)
            val viewItems = x_2<List<FeedItem>, List<AdapterItem>>(loaded) { feedItems ->
                buildViewItems(feedItems, "", null)
            }
            disposables.add(
                x_2<List<AdapterItem>, List<AdapterItem>>(viewItems) { newItems -> setSpans(newItems) }
                    .l(AndroidSchedulers.mainThread())
                    .n(
                        { newItems: List<AdapterItem> ->
                            trimLoadingItem()
                            // start is read after the loading row is trimmed, so the insert begins
                            // at the first new row: 10 rows plus a progress row give start 10.
                            val start = items.size
                            items.addAll(newItems)
                            // isLoading drops only after trimLoadingItem, which trims only while
                            // the flag is still true.
                            isLoading = false
                            addRetryItem()
                            notifyItemRangeInserted(start, newItems.size)
                            // Subclasses get the new rows only after the RecyclerView has been
                            // notified.
                            onItemsChanged(newItems)
                        },
                        { throwable: Throwable ->
                            throwable.printStackTrace()
                            // On failure the loading row goes and loading is unblocked; no retry
                            // row is added on this path.
                            trimLoadingItem()
                            isLoading = false
                        },
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer(),
                    ),
            )
        }
    }

    open fun onItemsChanged(list: List<AdapterItem>?) {}

    override fun onBindViewHolder(parallaxViewHolder: ParallaxViewHolder<*>, position: Int) {
        // Rows bind only when the feed has a service and the row wraps an item; rows skipped here
        // never trigger paging.
        val service: Service? = feedSource.service
        val item = items[position].item
        if (service != null && item != null) {
            (parallaxViewHolder as ParallaxViewHolder<FeedItem>).bind(service, item, imageLoader, config, tracker, mode)
            // Start loading the next page when close to the end of the list
            if (items.size - position < this.loadThreshold && !isLoading) {
                // Posting defers the load until after the current pass, because RecyclerView
                // rejects adapter changes while it lays out or binds.
                parallaxViewHolder.itemView.post { refresh() }
            }
        }
        if (parallaxViewHolder is ShowMoreViewHolder) {
            // The show-more button gets a listener built on this adapter at every bind.
            parallaxViewHolder.showMoreButton?.setOnClickListener(ActionClickListener(this))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Pending loads are disposed before the feed is prepared, so no late result lands in the
        // rows.
        disposables.clear()
        feedSource.prepare()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: ParallaxViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        if (holder.placeholderView != null) {
            // An attached placeholder shrinks to 0 and lastHeight is reset to -1 before the holder
            // is reused.
            holder.resizePlaceholder(0)
        }
        holder.lastHeight = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    /**
     * Article rows match on rootTitle but leave the feed by displayTitle; remote rows match and
     * leave by cover name. Only the first match is removed.
     */
    open fun removeItem(title: String?) {
        var adapterItem: AdapterItem? = null
        for (item in items) {
            val feedItem = item.item
            if (feedItem is ArticleItem) {
                if (feedItem.article.rootTitle == title) {
                    feedSource.removeById(feedItem.article.displayTitle)
                    adapterItem = item
                    break
                }
            } else if (feedItem is RemoteItem) {
                val id = feedItem.cover.name
                if (id == title) {
                    feedSource.removeById(id)
                    adapterItem = item
                    break
                }
            }
        }

        adapterItem?.let {
            // The index is taken before removal so notifyItemRemoved reports the old position.
            val index = items.indexOf(adapterItem)
            items.remove(adapterItem)
            notifyItemRemoved(index)
        }
    }

    open fun removeLastItem() {
        // An empty list makes removeAt throw; each caller here checks hasLoadingItem first.
        val index = items.size - 1
        items.removeAt(index)
        try {
            notifyItemRemoved(index)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // With a single row left, a full change notification follows the removal.
        if (items.size == 1) {
            notifyDataSetChanged()
        }
    }

    open fun reset() {
        // Rows and feed state are cleared and the view told before refresh, so a loading row shown
        // by that load finds an empty list and is a LoadingItem.
        resetItems()
        feedSource.items.clear()
        feedSource.savedArticles.clear()
        feedSource.reset()
        notifyDataSetChanged()
        refresh()
    }

    open fun showLoadingItem() {
        // An existing progress row is replaced, so at most one progress row trails the list.
        if (hasLoadingItem()) {
            removeLastItem()
        }
        if (items.isEmpty()) {
            items.add(AdapterItem(LoadingItem()))
        } else {
            items.add(ProgressItem())
        }
        try {
            notifyItemInserted(items.size - 1)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    open fun trimLoadingItem() {
        if (isLoading && hasLoadingItem()) {
            removeLastItem()
        }
    }

    open fun setSpans(items: List<AdapterItem>): List<AdapterItem> {
        // Returns the same list, with kinds and widths changed in place; these three modes return
        // it untouched.
        if (mode == SmartFlowMode.SmartFlow || mode == SmartFlowMode.Profile || mode == SmartFlowMode.Bookmarks) return items

        var previousPaired = false
        for (i in items.indices) {
            val previousItem: AdapterItem? = if (i > 0) items[i - 1] else null
            val item = items[i]

            // A wrapper right after a type 10 or 12 row is forced to kind 2 with displayType 101.
            if (item is FlowItemWrapper &&
                previousItem != null &&
                (previousItem.getViewType() == 10 || previousItem.getViewType() == 12)
            ) {
                item.kind = 2
                item.displayType = 101
            }

            // previousPaired says whether the last kind-1 item opened a pair; a kind-1 item that
            // cannot get a partner becomes kind 2. Example: kinds 1,1,1,2 become 1,1,2,2, since
            // the third 1 precedes a 2 with no pair open.
            if (item.kind != 1) {
                previousPaired = false
            } else if (i == items.size - 1) {
                if (!previousPaired) {
                    item.kind = 2
                }
            } else if (item.kind == 1) {
                val nextItem = items[i + 1]
                if (nextItem.kind == 2 && !previousPaired) {
                    item.kind = 2
                } else {
                    previousPaired = !previousPaired
                }
            }
        }

        // Two consecutive half-width articles share a row
        var i = 0
        // The second pass gives each pair of kind-1 rows half the tracker width and each kind-2
        // row the full width.
        while (i < items.size) {
            val current = items[i]

            // Both rows of a pair are cast to ArticleItem, so kind-1 rows must hold articles.
            if (current is FlowItemWrapper && current.kind == 1 && i < items.size - 1 && items[i + 1].kind == 1) {
                val item1 = current.item as ArticleItem
                val nextItem = items[i + 1].item as ArticleItem

                item1.expanded = true
                nextItem.expanded = false

                val headline1 = item1.article.mainHeadline
                val headline2 = nextItem.article.mainHeadline

                if (headline1 != null && headline2 != null) {
                    val headlineText1 = headline1.text
                    val headlineText2 = headline2.text

                    // Widths are set only when both articles have a main headline; a tracker width
                    // of 1080 gives 540 each.
                    item1.viewMode = tracker.width / 2
                    nextItem.viewMode = item1.viewMode
                    item1.level = 1
                    nextItem.level = 1
                }
                // Steps past the second row of the pair, which has just been handled.
                i++
            } else if (current is FlowItemWrapper && current.kind == 2) {
                (current.item as ArticleItem).viewMode = tracker.width
            }
            i++
        }
        return items
    }

    /** The rows, under the names the subclasses and their observers read them by (the same list). */
    @JvmField val mData: MutableList<AdapterItem> = items
    @JvmField val data: MutableList<AdapterItem> = items

    /** The feed section loaded last; -1 before the first load. */
    @JvmField var loadedIndex = -1

    /** Loads the feed's first page below the rows already there (the header rows a subclass adds). */
    open fun selectHomeFeedSection() {
        refresh()
    }

    /** Drops the rows before the feed is loaded again; a subclass keeps its fixed header rows. */
    open fun resetItems() {
        removeHeaders()
    }

    /** The rows a reset drops; a subclass with header rows decides which of them go too. */
    open fun removeHeaders() {
        clearItems()
    }

    /** The article's position in the feed, before any fixed rows a subclass shows above it. */
    open fun getArticlePosition(article: Article): Int {
        return indexInFeed(article)
    }

    /** The article's row: its position in the feed plus the header rows a subclass adds. */
    open fun itemCountWithHeader(article: Article): Int {
        return getArticlePosition(article)
    }

    /** The article row at this position, or null for rows of other kinds. */
    open fun getItem(position: Int): ArticleItem? = items[position].item as? ArticleItem

    /** A recycled holder lets go of what its bind attached. */
    override fun onViewRecycled(holder: ParallaxViewHolder<*>) {
        super.onViewRecycled(holder)
        // onUnbind runs after the superclass handling of the recycled holder.
        holder.onUnbind()
    }

    /** Whether the last row is a loading row: an empty list's or a next page's. */
    open fun isPlaceholderOnly(): Boolean = items.isNotEmpty() && items[items.size - 1].item is LoadingItem

    /** The blocks to show for a loaded page; adapters that add their own blocks (home feed) override it. */
    open fun buildFlowBlocks(flowBlocks: List<@JvmSuppressWildcards FeedItem>): io.reactivex.Observable<List<FeedItem>> = toObservable(flowBlocks)

    /** The article's row in the list. */
    fun indexOf(article: Article): Int = itemCountWithHeader(article)

    /** The article's index in the feed, under the name the library screen's adapter overrides. */
    open fun indexOfSourceArticle(article: Article?): Int = if (article == null) -1 else indexInFeed(article)
}
