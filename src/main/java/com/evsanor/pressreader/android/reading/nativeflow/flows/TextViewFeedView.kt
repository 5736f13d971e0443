/*
 * Builds a category feed view for one library issue that adds a bottom toolbar and a page preview,
 * and keeps them in step with the list. The init block inflates the toolbar, wires the
 * table-of-contents, favourite, font, listen and preview buttons, fills in the masthead and
 * date/page title, then installs the adapter and a scroll listener. getArticleAt maps an adapter
 * position to an article, and updatePreview shows that article's page in the preview. The TOC
 * handler, the adapter's load callback and the scroll listener all move the list and then refresh
 * the preview through these two methods. libraryItem.currentPageNumber is shared state: the TOC
 * writes it, and the adapter callback and the title read it.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.BookmarkDialog
import listitems.AdapterItem
import adapteritems.FlowItemWrapper
import adapteritems.GroupItemWrapper
import display.DensityUtils
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import app.home.FlowBlockCallbacks as FlowBlockListener
import app.article.Article
import app.article.ItemRef
import app.article.Issue2
import ep.odyssey.ImageContext
import app.di.AppContainer
import app.rx.EventBus
import app.locator.ServiceLocatorAccess as ServiceLocatorHelper
import java.util.Locale
import app.catalog2.UserContentProvider
import app.reading.widgets.PageFitSelector
import app.feed3.BaseListAdapter
import stateevents.ReaderToolbarItem
import app.reading.article.FlowFeedListener
import app.articles.PagedLibraryFeedLoader
import feed.items.ArticleItem as ArticleCardView
import feed.items.ArticleGroupItem as CompositeArticlesBlock
import feed.items.HeaderItem
import toc.TocPopup
import tocdata.TocRequest

@SuppressLint("ViewConstructor")
class TextViewFeedView(
    val dataProvider: PagedLibraryFeedLoader,
    val smartFlowView: NativeSmartFlow,
    val listener: FlowBlockListener?,
    val pdfDocumentController: ImageContext?,
    val textViewListener: TextViewListener,
    pdf: ImageContext?,
    articlePreviewLayoutManager: PageFitSelector?
) : FlowBlockListView(smartFlowView, SmartFlow.SmartFlowMode.Category, listener, pdf, articlePreviewLayoutManager) {

    /**
     * Assigned in init from the inflated bottom toolbar.
     */
    private val pagePreview: AnimatedPagePreview
    private val currentPositionTitle: TextView

    /**
     * Recomputed on every read, looking up the newspaper by the library item's cid, so it can be
     * null.
     */
    private val newspaper: Newspaper?
        get() = UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()").getNewspaper(dataProvider.issueLayout.myLibraryItem.cid)

    /**
     * Declares no members, but the preview click casts textViewListener to FlowFeedListener, so
     * any listener passed in must also implement that type.
     */
    interface TextViewListener

    /** The favourite toggle of the bottom toolbar. */
    lateinit var favoriteButton: ImageView
    /**
     * Reading this before init assigns favoriteButton throws UninitializedPropertyAccessException,
     * since the backing property is lateinit.
     */
    val favoriteIcon: ImageView
        get() = favoriteButton

    companion object {
        /** Size of the toolbar's favourite icon, in dp. */
        @JvmField
        val ICON_SIZE = 24
    }

    override fun getToolbarViewId(): Int = R.layout.text_view_feed_toolbar

    /**
     * Returns null for any position outside the data, including -1, so callers can pass an
     * indexOfFirst or findFirstVisibleItemPosition result directly.
     */
    fun getArticleAt(position: Int): Article? {
        val data = mAdapter.data
        // A header resolves by recursion to the next item. With headers at 4 and 5 and a card at
        // 6, position 4 returns the card's article; a header in the last slot reaches an
        // out-of-range position and gives null.
        return if (data.size > position && position >= 0) when (val dataItem = data[position]) {
            is GroupItemWrapper -> (dataItem.rawItem as CompositeArticlesBlock).articles.first().article
            is FlowItemWrapper -> (dataItem.rawItem as ArticleCardView).article
            is AdapterItem -> when (val rawItem = dataItem.rawItem) {
                // a header stands for the article that follows it
                is HeaderItem -> getArticleAt(position + 1)
                is ArticleCardView -> rawItem.article
                else -> null
            }
            else -> null
        } else null
    }

    /**
     * Does nothing when the article has no issue. The last two arguments are whether offset is
     * positive and whether it is non-zero: offset 4 gives true and true, -2 gives false and true,
     * and 0 gives false and false.
     */
    fun updatePreview(offset: Int, article: Article) {
        val issue = article.issue ?: return
        pagePreview.setArticle(
            article,
            issue.getPageUrl(
                ServiceLocatorHelper.getServiceManager("ServiceLocator.getInstance()").getService(article.issue?.myLibraryItem?.serviceName),
                article.mPage.pageNumber
            ),
            offset > 0,
            offset != 0
        )
    }

    init {
        // Inflating with attachToRoot false returns the toolbar view itself rather than this
        // parent, so apply adds that view and the later lookups can use it.
        val bottomToolbar = LayoutInflater.from(context).inflate(R.layout.botom_bar_tools_and_preview, this, false).apply {
            addView(this)
        }
        val toolbarLogo = findViewById<ImageView>(R.id.toolbar_spinner_masthead)
        val toolbarSpinner = findViewById<TextView>(R.id.toolbar_spinner)
        currentPositionTitle = findViewById(R.id.title_current_position)
        val categoryHeaderHolder = findViewById<View>(R.id.category_header_holder)
        val appBarLayout = findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
        val tocIcon = findViewById<ImageView>(R.id.toolbar_menu_toc).apply {
            val onClick = object : View.OnClickListener {
                override fun onClick(view: View) {
                    val libraryItem: MyLibraryItem = dataProvider.libraryItem
                    val popup = TocPopup(
                        ContextThemeWrapper(view.context, R.style.Theme_Pressreader),
                        object : TocPopup.SectionListener {
                            // Stores the chosen page, then jumps to the first header whose level
                            // equals that page number. If there is no such header, indexOfFirst
                            // gives -1 and getArticleAt returns null, so the preview is left
                            // unchanged.
                            override fun onSectionSelected(page: ItemRef?) {
                                page ?: return
                                libraryItem.currentPageNumber = page.pageNumber
                                val targetIndex = mAdapter.data.indexOfFirst { it.rawItem.let { item ->
                                    item is HeaderItem && item.level == page.pageNumber
                                } }
                                (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetIndex, 0)
                                getArticleAt(targetIndex)?.let { a -> updatePreview(0, a) }
                            }
                        })
                    if (DensityUtils.supportsDropdownAnimation()) {
                       popup.setAnimationStyle(R.style.DropdownPopupAnimation)
                    }
                    // sync the current page with the last header at or above the first visible item
                    val position = mLayoutManager.findFirstVisibleItemPosition()
                    // Before the popup opens, the current page is set from the last header at or
                    // above the first visible item. With headers at 0 (level 1) and 5 (level 2),
                    // first visible item 7 gives page 2, and with no header yet nothing is set.
                    if (position >= 0 && position < mAdapter.itemCount) {
                       val currentHeader = mAdapter.data.asSequence().take(position + 1).map { it.rawItem }.filterIsInstance<HeaderItem>().lastOrNull()
                       currentHeader?.level?.let { pageNumber -> libraryItem.setCurrentPage(pageNumber) }
                    }
                    popup.showAsDropDown(view)
                    popup.loadToc(TocRequest(libraryItem))
                }
            }
            setOnClickListener(onClick)
        }
        val favoriteIcon = bottomToolbar.findViewById<ImageView>(R.id.tools_favorite)
        favoriteButton = favoriteIcon
        // Captured by the click lambda below. If the newspaper is not found at construction, the
        // first click tries the lookup again and then reuses the result.
        var favoriteNewspaper = newspaper
        favoriteIcon.setImageResource(if (favoriteNewspaper != null && favoriteNewspaper.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
        favoriteIcon.setOnClickListener {
            if (favoriteNewspaper == null) favoriteNewspaper = newspaper
            val na = favoriteNewspaper ?: return@setOnClickListener

            // Flips the stored flag, redraws the icon from the new value and posts a Favorites
            // toolbar event on the bus.
            na.isFavorite = !na.isFavorite
            favoriteIcon.setImageResource(if (na.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
            EventBus.instance.bus.post(ReaderToolbarItem(ReaderToolbarItem.ToolbarButton.Favorites))
        }
        bottomToolbar.findViewById<View>(R.id.tools_font).setOnClickListener { BookmarkDialog(this@TextViewFeedView.context).show() }
        val listenIcon = bottomToolbar.findViewById<View>(R.id.tools_listen).apply {
            setOnClickListener { startListening() }
        }
        pagePreview = bottomToolbar.findViewById<AnimatedPagePreview>(R.id.page_preview).apply {
            setPdfDocumentController(pdfDocumentController)
            // Uses the article at the first visible position. When there is one, it calls hideFlow
            // on the owning flow and removes that flow's last child.
            setOnClickListener {
                val view = getArticleAt((mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                if (view != null) {
                    (textViewListener as FlowFeedListener).flow.run {
                        hideFlow(view, false, false)
                        removeView(NativeSmartFlow.lastChildOf(this))
                    }
                }
            }
        }
        setupToolbar()
        mSearchView.visibility = View.GONE
        categoryHeaderHolder.visibility = View.VISIBLE
        tocIcon.visibility = View.VISIBLE
        mMenuNav.visibility = View.GONE
        toolbarLogo.run {
            // If the white masthead file exists, its decoded bitmap replaces the title text;
            // otherwise the logo is hidden and the item title is shown instead.
            if (dataProvider.issueLayout.myLibraryItem.whiteMastheadDir.exists()) {
                setImageBitmap(BitmapFactory.decodeFile(dataProvider.issueLayout.myLibraryItem.whiteMastheadDir.absolutePath))
                visibility = View.VISIBLE
                toolbarSpinner.visibility = View.GONE
            } else {
                visibility = View.GONE
                toolbarSpinner.run {
                    text = dataProvider.issueLayout.myLibraryItem.title
                    visibility = View.VISIBLE
                }
            }
        }
        listenIcon.visibility = if (canListen()) View.VISIBLE else View.GONE
        // Shown only when the favourites feature is on and the session store has no sessions.
        favoriteIcon.visibility = AppContainer.getInstance().let {
            if (it.settings.features.favoritesEnabled && it.sessionStore.sessions.isEmpty()) View.VISIBLE else View.GONE
        }
        val date: String = dataProvider.libraryItem.getFormattedDate(resources.getString(R.string.date_format_1), Locale.getDefault())
        val library: MyLibraryItem = dataProvider.libraryItem
        // currentPageNumber is treated as 1-based: page 3 reads pages[2]. Without an article index
        // the title is the date alone; otherwise it is the date, a middle dot and the title_page
        // string filled with that page's number and pageCount.
        val title = dataProvider.libraryItem.let {
            val articleIndex: Issue2? = it.articleIndex
            articleIndex?.let { index ->
                String.format("%s \u00b7 %s", date,
                    String.format(context.getString(R.string.title_page), index.pages.get(library.currentPageNumber - 1).pageNumber, it.pageCount))
            } ?: date
        }
        currentPositionTitle.run {
            text = title
            visibility = View.VISIBLE
        }
        findViewById<View>(R.id.toolbar_extender).visibility = View.GONE
        appBarLayout.run {
            contentScrim = null
            statusBarScrim = null
        }
        // The click and scroll handlers above read mAdapter only when they run, so assigning it
        // here, late in init, is enough for them.
        mAdapter = BaseListAdapter(dataProvider, mListener, mPdf, mArticlePreviewLayoutManager, mMode, true, Runnable {
            // all() on an empty range is true, so an adapter with no items also shows the
            // placeholder and hides the list.
            val all12 = (0 until mAdapter.itemCount).all { mAdapter.getItemViewType(it) == 12 || mAdapter.getItemViewType(it) == 6 }
            findViewById<TextView>(R.id.empty_data_placeholder).run {
                setText(R.string.newsfeed_recommended_card_halfempty)
                visibility = if (all12) View.VISIBLE else View.GONE
            }
            mRecyclerView.visibility = if (all12) View.GONE else View.VISIBLE
            // Finds the first loaded article on the stored current page, scrolls it to the top and
            // shows its page with offset 0, so the preview does not treat it as a move.
            val firstVisibleAdapterPosition = dataProvider.loadedArticles.firstOrNull { it.mPage.pageNumber == dataProvider.libraryItem.currentPageNumber }
            firstVisibleAdapterPosition?.let {
                (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mAdapter.indexOf(it), 0)
                updatePreview(0, it)
            }
        })
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts at 0, so the first change from the top passes a positive offset to
            // updatePreview.
            private var lastPosition: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checked on each scroll-state change rather than on every scroll delta. A
                // position with no article, or the same position as before, leaves lastPosition
                // and the preview unchanged.
                val position = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                getArticleAt(position)?.let { article ->
                        if (lastPosition != position) {
                            updatePreview(position - lastPosition, article)
                            lastPosition = position
                        }

                }
            }
        })
        // Keeps the existing left, top and right padding and replaces only the bottom with the
        // text_view_feed_padding_bottom dimension.
        mRecyclerView.setPadding(mRecyclerView.paddingLeft, mRecyclerView.paddingTop, mRecyclerView.paddingRight, context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom))
    }
}
