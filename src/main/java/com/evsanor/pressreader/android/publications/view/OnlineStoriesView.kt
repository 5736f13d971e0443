/*
 * A RecyclerView created in code that also acts as the ArticleActionListener for its own stories.
 * Most callbacks are empty. The active ones get a service through locateService and open screens
 * via the host's router: sign-in, a favorites screen for RSS taps, or the reading page. Article
 * clicks update the article cache when it is enabled and otherwise open sign-in. The companion's
 * refreshItem rebinds a single row through the adapter field.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.home.ArticleActionListener
import app.article.Article
import app.article.Article2
import opinions.Opinion
import eh.ArticleCache
import selection.ArticleSelection
import comments.CommentPreviewData
import java.util.Date
import app.feed.ParallaxViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import app.catalog.filters.CatalogCategory
import app.publications2.RssFeedAdapter
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import app.navigation3.NavigationHost
import app.articles.BookmarkFeed
import billing3.BundleUtils
import app.account3.ServiceLookup
import app.account3.ServiceLocatorKt.locateService
import feed.items.BaseItem

class OnlineStoriesView(
    private val activity: NavigationHost,
    private val collectionId: String
) : RecyclerView(activity as Context),ArticleActionListener {

    /**
     * The collection's id is fixed and does not come from the collectionId constructor parameter.
     */
    @JvmField val collection = Collection().apply { id = "latest-news" }
    @JvmField var feedAdapterHolder: BookmarkFeed? = null
    /**
     * refreshItem and the reading-page callback use this field rather than the RecyclerView's own
     * adapter getter; while it is null they do nothing.
     */
    @JvmField var adapter: RssFeedAdapter? = null
    override fun onRefreshRequested() {}
    override fun onTitleChanged(title: String?) {}
    override fun onSubtitleChanged(subtitle: String?) {}
    override fun onNavigateBack() {}
    override fun onHomeSelected() {
        locateService("ServiceLocator.getInstance()").openSignIn(activity.getRouter(),false,false,null)
    }

    override fun onCollectionSelected(collection: CatalogCategory?) {
    }

    override fun onOptionsClick(articleSelection: ArticleSelection?, view: View?) {}
    /**
     * This needs both a service from the lookup and an enabled article cache; if either is missing
     * the sign-in screen opens instead. A null article with the cache on does nothing.
     */
    override fun onArticleClick(article: Article?, view: View?) {
        val app = ServiceLookup.getService("ServiceLocator.getInstance()")
        if(app != null && ArticleCache.isEnabled(app)) {
            if (article != null) {
                // The row is refreshed from the callback given to update, and again when the
                // subscription completes or fails.
                ArticleCache.update(app, article) { refreshItem(this,article) }
                    .m(AndroidSchedulers.mainThread())
                    .subscribe(Action{ refreshItem(this,article)}
                          ,Consumer<Throwable>{
                        refreshItem(this,article)
                        // On failure the row is still refreshed first, then a short network-error
                        // toast is shown.
                        Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                    })
            }
        }else {
            locateService("ServiceLocator.getInstance()").openSignIn(activity.getRouter(),false,false,null)
        }
    }

    override fun onArticleLongClick(article: Article?, view: View?) {}
    override fun onArticleSelected(main: BaseItem.ItemType, article: View, date: String?,section:String?,topExtended: Date?) {}
    override fun onOptionsClick(article: Article?) {}
    override fun onArticleShared(article:Article?) {}
    override fun onFeedSectionSelected(feedSection: HomeFeedSection?) {}
    override fun showEmptyState() {}
    override fun setLastArticleDisplayed(view: FlowBlockListView?, article: Article?) {}
    override fun setRefreshing(arg0: Boolean) {}
    override fun onNewspaperOpened(newsletter: NewspaperInfo?, isLoading: Boolean) {}
    override fun onSearchResult(opinion: Opinion?) {}

    /**
     * Only RSS items navigate; the bundle carries collectionId under COLLECTIONS_CID.
     */
    override fun onArticleTap(type: BaseItem.ItemType, view: View) {
        if (type == BaseItem.ItemType.RSS) {
            locateService("ServiceLocator.getInstance()").openFavoritesController(view,activity.getRouter()
                , BundleUtils.createBundle("COLLECTIONS_CID", collectionId),51001)
        }
    }

    override fun onArticleNote(article:Article?, newState: String?) {}
    override fun onSectionsUpdated() {}
    override fun onCollectionsLoaded(
        s: String?,
        collectionList: List<Collection>?,
        collection: Collection?
    ) {
    }

    override fun onArticleMenu(article: Article?, commentPreviewData: CommentPreviewData?) {}
    /**
     * The Runnable handed to the reading page calls refresh with DEFAULT_INDEX on the adapter
     * field when run.
     */
    override fun onArticleAction(article: Article?, article2: Article2?) {
        locateService("ServiceLocator.getInstance()").openReadingPage(activity.getRouter(),article,article2
                ,feedAdapterHolder, null, null ,
            Runnable { adapter?.refresh(DEFAULT_INDEX)
            })
    }

    override fun showBookmarks() {}

    companion object {
        const val DEFAULT_INDEX = 0

        // Rebinds the row that shows the given article, if it is in range
        fun refreshItem(explicitView:OnlineStoriesView?, article:Article?) {
            explicitView?.adapter?.let { adapter ->
                article?.let { article ->
                    val position: Int = adapter.indexOf(article)
                    // The lower bound is strictly positive, so row 0 and negative indexes are
                    // skipped. For example, indexOf 3 with 10 items rebinds row 3, while 0 or 10
                    // does nothing.
                    if (position > 0 && position < adapter.itemCount) {
                        val vh = explicitView.findViewHolderForAdapterPosition(position)
                        // findViewHolderForAdapterPosition returns a holder only for a laid-out
                        // row. A ParallaxViewHolder is rebound in place; anything else, including
                        // null, goes through notifyItemChanged so the adapter rebinds it on the
                        // next layout.
                        if (vh is ParallaxViewHolder<*>) {
                            adapter.onBindViewHolder(vh, position)
                        } else {
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    init{
        // Children may draw into the padding area instead of being clipped at it.
        clipToPadding = false
    }
}
