/*
 * Builds the home feed list on top of BaseListAdapter. When promo is enabled, it puts a block of
 * fixed rows at the top (an optional top banner, a newspaper header, a section button, an optional
 * inline banner and a toggle) and then selects the home feed section. Otherwise it adds a group of
 * rows for each newspaper in sectionState. Ad counts read once in init give the offsets that
 * resetItems and getArticlePosition use to step past the fixed block. Binding adds an RSS divider
 * rule, and recycling saves the nested list's scroll state.
 */
package hub.adapter

import android.view.View
import app.ads.AdUnit
import app.ads.Placement
import app.ads.Position
import app.article.Article
import app.articles.BaseFeed
import app.catalog.filters.NewspaperFiltersKt.createAllFilter
import app.content.AppUtilsKt.createLayoutStrategy
import app.device.AppSettings
import app.di.AppContainer
import app.feed.ParallaxViewHolder
import app.feed.SectionHeaderViewHolder2
import app.feed2.FeedAdapter
import app.home.FlowBlockCallbacks
import listitems.AdapterItem
import app.feed3.BaseListAdapter
import app.publication.PublicationData
import app.publications.categories.PublicationsHomeViewHolder as CategoriesViewHolder
import app.reading.widgets.PageFitSelector
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import feed.items.AccountItem
import feed.items.ArticleItem
import feed.items.BaseItem
import feed.items.ButtonItem
import feed.items.TitledItem
import feed.rows.DividerItem
import feed.rows.ToggleRow

class HubSmartFlowAdapter(
    private val rssMode: Boolean,
    provider: BaseFeed,
    pageFitSelector: PageFitSelector,
    callbacks: FlowBlockCallbacks,
    promoAllowed: Boolean
) : BaseListAdapter(
    provider,
    createLayoutStrategy(rssMode),
    callbacks,
    null,
    pageFitSelector,
    SmartFlowMode.Bookmarks,
    false,
    null,
    DividerItem()
) {

    @JvmField val promoEnabled: Boolean
    @JvmField val sectionState = PublicationData()

    @JvmField val topCount: Int
    val inlineOffset: Int
    val lastInlineIndex: Int

    @JvmField var expanded = false
    var clickListener: OnItemClickListener? = null

    init {
        // Promo needs both the caller's permission and a news feed API other than None.
        promoEnabled = promoAllowed &&
                AppContainer.getInstance().settings.catalog.newsFeedApi != AppSettings.NewsFeedApi.None

        val gateway = AppContainer.getInstance().wgGateway
        val topAds = gateway.countAds(Placement.HOME to Position.TOP)
        // One more than the top ad count, so one top ad gives 2.
        topCount = topAds + 1

        val gateway2 = AppContainer.getInstance().wgGateway
        // Counts ads for both the top and inline positions together.
        val inlineAds = gateway2.countAds(Placement.HOME to Position.TOP, Placement.HOME to Position.INLINE)
        inlineOffset = inlineAds + 3
        // If this count is 2 and both banners below are found, the fixed rows fill indices 0 to 4,
        // so lastInlineIndex is 4 and inlineOffset is 5, the first feed index.
        lastInlineIndex = inlineAds + 2
        (viewHolderFactory as FeedAdapter).listener = object : FeedAdapter.HomeItemListener {
            override fun onPrimaryClick(v: View) {
                // The listener is read at click time, so one set after construction still receives
                // clicks, and while it is null clicks are dropped.
                clickListener?.onItemClick(v)
            }
        }

        if (promoEnabled) {
            val gateway1 = AppContainer.getInstance().wgGateway
            // The result is cast to a nullable BannerAd, so null skips the row, but an ad of any
            // other type makes the cast throw.
            val topAd = gateway1.findAd(Placement.HOME, Position.TOP) as AdUnit.BannerAd?
            if (topAd != null) {
                mData.add(AdapterItem(AccountItem(topAd)))
            }
            mData.add(AdapterItem(BaseItem(BaseItem.ItemType.NEWSPAPER)))
            mData.add(AdapterItem(ButtonItem(sectionState)))

            val gateway2 = AppContainer.getInstance().wgGateway
            val inlineAd = gateway2.findAd(Placement.HOME, Position.INLINE) as AdUnit.BannerAd?
            if (inlineAd != null) {
                mData.add(AdapterItem(AccountItem(inlineAd)))
            }

            // Built with the current expanded value, which is still false during init.
            mData.add(AdapterItem(ToggleRow(expanded)))

            loadedIndex = -1
            selectHomeFeedSection()
        } else {
            addNewspaperItems()
        }
    }

    // Keeps only the fixed promo rows at the top of the list.
    override fun resetItems() {
        if (promoEnabled) {
            // Removal runs from the end so earlier indices don't shift. For example, 12 rows with
            // lastInlineIndex 4 loses indices 11 down to 5. Without promo, nothing is removed.
            var index = mData.size - 1
            while (index >= lastInlineIndex + 1) {
                mData.removeAt(index)
                index--
            }
        }
    }

    /**
     * Shifts the base position past the fixed promo rows. A negative not-found result is returned
     * unshifted.
     */
    override fun getArticlePosition(article: Article): Int {
        val position = super.getArticlePosition(article)
        // With inlineOffset 5, base position 0 maps to 5.
        return if (position < 0) position else inlineOffset + position
    }

    /**
     * A fun interface, so a lambda can be assigned to clickListener.
     */
    fun interface OnItemClickListener {
        fun onItemClick(view: View)
    }

    override fun onViewRecycled(holder: ParallaxViewHolder<*>) {
        super.onViewRecycled(holder)
        if (holder is CategoriesViewHolder) {
            val categoriesCard = holder.content()
            val list = categoriesCard.itemsRecycler
            // The scroll is stopped before its state is copied, so the saved state is that of a
            // list at rest.
            list.stopScroll()
            holder.recyclerState = holder.content().recyclerState
        }
    }

    override fun onBindViewHolder(holder: ParallaxViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the base bind, so its divider setting is the last one applied.
        bindRssDivider(position, holder)
    }

    // Shows the divider under an RSS header only when the next article has no lead image.
    fun bindRssDivider(position: Int, holder: ParallaxViewHolder<*>) {
        val item = (mData[position] as AdapterItem).item
        // True only when the adapter is not in rssMode and the item's type is RSS.
        val isRss = !rssMode && item is BaseItem && item.type == BaseItem.ItemType.RSS
        if (holder is SectionHeaderViewHolder2 && isRss) {
            val nextIndex = position + 1
            // On the last row there is no next item, so the divider stays hidden.
            val nextItem = if (nextIndex < mData.size) (mData[nextIndex] as AdapterItem).item else null
            // False when the next row is not an ArticleItem.
            val nextLacksImage = nextItem is ArticleItem && nextItem.article.leadImage == null
            holder.setBottomDividerVisible(nextLacksImage)
        }
    }

    // In RSS mode every item takes a single span.
    override fun setSpans(result: List<AdapterItem>): List<AdapterItem> {
        if (rssMode) {
            for (item in result) {
                // Spans are set on the given items in place, and the same list is returned.
                item.setSpan(1)
            }
            return result
        }

        return super.setSpans(result)
    }

    /**
     * Each newspaper adds up to four rows: an optional top banner, a titled header, a button and
     * an optional inline banner. The ad lookups run again for every newspaper.
     */
    fun addNewspaperItems() {
        for (newspaper in sectionState.newspapers) {
            val newspaperId = newspaper.newspaper.cid
            // Newspapers with no entry in latestIssues add no rows at all.
            val issues = sectionState.latestIssues[newspaperId] ?: continue

            val gateway = AppContainer.getInstance().wgGateway
            val adTop = gateway.findAd(Placement.HOME, Position.TOP) as AdUnit.BannerAd?
            if (adTop != null) {
                mData.add(AdapterItem(AccountItem(adTop)))
            }
            mData.add(AdapterItem(TitledItem(
                BaseItem.ItemType.NEWSPAPER,
                newspaper.newspaper.title ?: "",
                newspaperId,
                newspaper.newspaper.latestDate,
                false
            )))
            // Each button gets its own PublicationData, which shares the section thumbnail, uses
            // the all filter, lists no newspapers and carries only this newspaper's issues.
            mData.add(AdapterItem(ButtonItem(PublicationData(
                isSingleTitle = false,
                thumbnailUrl = sectionState.thumbnailUrl,
                filter = createAllFilter(),
                newspapers = emptyList(),
                issues = issues
            ))))
            val gateway2 = AppContainer.getInstance().wgGateway
            val adInline = gateway2.findAd(Placement.HOME, Position.INLINE) as AdUnit.BannerAd?
            if (adInline != null) {
                mData.add(AdapterItem(AccountItem(adInline)))
            }
        }
    }
}
