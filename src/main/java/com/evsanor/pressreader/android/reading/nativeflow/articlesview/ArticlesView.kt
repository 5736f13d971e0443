/*
 * Hosts a horizontally paged, snapping list of article detail pages with a toolbar, next/previous
 * buttons, an article tools block and an animated page preview. loadArticles installs a fresh
 * ArticlesAdapter built around the builder host and attaches a PagerSnapHelper with a
 * SnapScrollListener. Each snap to a new position records tracking and viewed-article state, swaps
 * currentArticleView and calls openArticle. openArticle rebinds the tools block and page preview
 * and refreshes the navigation buttons. The toolbar buttons scroll through scrollByArticle and set
 * navigating so the next snap is tracked as "navigate" instead of "swipe". ViewModel live data is
 * observed for the whole lifetime of lifecycleOwner.
 */
package com.evsanor.pressreader.android.reading.nativeflow.articlesview

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import dj.SnapScrollListener
import app.article.Article
import ep.odyssey.ImageContext
import app.task.ServiceLocator
import rh.ContextProvider
import app.access.NetworkUtils
import lormerex.AdInterstitialObserver
import lormerex.ArticleDetailsClickListener
import lormerex.ArticleToolsCallbacks
import lormerex.ArticleViewHost
import lormerex.ArticlesAdapter
import lormerex.ArticlesListObserver
import lormerex.ArticlesViewModel
import lormerex.HideAdViewsObserver
import lormerex.ServiceObserver
import ads.AdvertisementViewBuilder
import tracking.PageTracking.PageSource

/**
 * When forcePopupArticleDetailsView is true, every page created through builder is a
 * PopupArticleDetailsView instead of a plain ArticleDetailsView.
 */
class ArticlesView(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ArticlesViewModel,
    @JvmField val advertisementFramework: AdvertisementViewBuilder,
    private val forcePopupArticleDetailsView: Boolean = false
) : FrameLayout(context, null) {

    /**
     * Called from the snap listener with the article passed to loadArticles, once the snapped
     * position has a bound ArticleDetailsView.
     */
    interface OnArticleSelectedListener {
        fun onArticleSelected(topArticle: Article)
    }

    /**
     * Host handed to each ArticlesAdapter. The adapter uses it to create page views and to report
     * item clicks back into this view's state.
     */
    val builder: ArticleViewHost = object : ArticleViewHost {
        override fun getArticleDetails(): ArticleDetailsView {
            val articleDetails = if (forcePopupArticleDetailsView)
                ArticleDetailsView.PopupArticleDetailsView(context, null, topToolbar, bottomToolbar, lifecycleOwner)
            else
                ArticleDetailsView(context, null, topToolbar, bottomToolbar, lifecycleOwner)
            // The settings are copied when the page is created, so changing newspaperMode,
            // explicitHashtag, pdfDocumentController or listener later does not reach pages that
            // already exist.
            articleDetails.newspaperMode = newspaperMode
            articleDetails.setPdfController(pdfDocumentController)
            articleDetails.explicitHashtag = explicitHashtag
            articleDetails.setPdfController(pdfDocumentController)
            articleDetails.listener = listener
            return articleDetails
        }

        override fun onItemClick(view: View, i: Int) {
            viewModel.recyclerView?.let { recyclerView ->
                // Request more items when close to the end of the feed
                if (i >= recyclerView.feedSource.items.size - 3) {
                    view.post(ContextProvider(recyclerView, 1))
                }
            }
            // Only claims the clicked view while no current view is set. The snap listener later
            // replaces currentArticleView with the snapped holder's page, or with null.
            if (currentArticleView == null) {
                postTranslation = null
                // The cast throws ClassCastException if the adapter reports a click on any other
                // view type.
                currentArticleView = view as ArticleDetailsView
                // previousPosition is captured equal to i, so openArticle sees a direction of 0.
                // That makes show true and passes false as showPage's last argument.
                currentArticleView?.post(object : Runnable {
                    private val previousPosition = i
                    override fun run() {
                        // If listener is null when the runnable runs, the article is claimed as
                        // current but never opened.
                        listener?.let {
                            openArticle(
                                this@ArticlesView, it, previousPosition, i, mode
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so the layout must be
     * inflated here before the findViewById properties below run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.articles_view, this)
    }

    val topToolbar: Toolbar = findViewById(R.id.toolbar)
    @JvmField val bottomToolbar: View = findViewById(R.id.bottom_toolbar)
    val articleToolsBlock: ArticleToolsBlock = findViewById(R.id.article_tools_block)
    val animatedPagePreview: AnimatedPagePreview = findViewById(R.id.page_preview)
    private val articlesRecyclerView: RecyclerView = findViewById(R.id.articles)
    /**
     * Assigned in the later init block, after the toolbar menu has been inflated.
     */
    @JvmField val nextMenuItem: MenuItem
    @JvmField val prevMenuItem: MenuItem

    /**
     * Example: with 5 items, positions 1 to 4 return true. With no adapter the count is 0, so it
     * is always false.
     */
    fun hasPreviousArticle(position: Int): Boolean {
        return position > 0 && position < (articlesRecyclerView.adapter?.itemCount
            ?: 0)
    }

    /**
     * Example: with 5 items, positions 0 to 3 return true, and position 4, the last one, returns
     * false.
     */
    fun hasNextArticle(position: Int): Boolean {
        return position >= 0 && position < (articlesRecyclerView.adapter?.itemCount
            ?: 0) - 1
    }

    /**
     * In right-to-left issues "next" moves toward lower positions, so the two checks swap.
     */
    private fun canOpenNextArticle(position: Int): Boolean {
        return if (reverseNavigation) hasPreviousArticle(position) else hasNextArticle(position)
    }

    private fun canOpenPrevArticle(position: Int): Boolean {
        return if (reverseNavigation) hasNextArticle(position) else hasPreviousArticle(position)
    }

    companion object {
        /**
         * Fallback start position when the article list is not yet available.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Does nothing until an article is current. The check runs on the first visible item, and
         * the layout manager must be a LinearLayoutManager or the cast throws.
         */
        @JvmStatic
        fun scrollByArticle(
            view: ArticlesView,
            extractPosition: (position: Int) -> Boolean,
            shift: Int,
        ) {
            view.takeIf { it.currentArticle != null }?.apply {
                val recyclerView = articlesRecyclerView
                (recyclerView.layoutManager as LinearLayoutManager).also {
                    val position = it.findFirstVisibleItemPosition()
                    if (extractPosition(position)) {
                        // Makes the resulting snap count as a "navigate" event; the snap listener
                        // clears the flag.
                        view.navigating = true
                        recyclerView.smoothScrollToPosition(position + shift)
                    }
                }
            }
        }

        /**
         * Does nothing if the current adapter is not an ArticlesAdapter.
         */
        @JvmStatic
        fun applyService(
            view: ArticlesView,
            service: Service?,
        ) {
            view.setAdapterService(service)
        }

        /**
         * Hides the ad containers and progress indicator and brings both toolbars back.
         */
        @JvmStatic
        fun hideAdViews(view: ArticlesView) {
            view.findViewById<View>(R.id.adFrameLayout).visibility = GONE
            view.findViewById<View>(R.id.adClose).visibility = GONE
            view.findViewById<View>(R.id.progress).visibility = GONE
            view.findViewById<View>(R.id.adFrame).visibility = GONE
            view.bottomToolbar.visibility = VISIBLE;
            view.topToolbar.visibility = VISIBLE;
        }

        /**
         * Makes currentArticleView the current article at newPosition and rebinds everything tied
         * to it. It does nothing when no page is current.
         */
        @JvmStatic
        fun openArticle(
            view: ArticlesView,
            listener: ArticleDetailsView.ArticleDetailsListener,
            previousPosition: Int,
            newPosition: Int,
            mode: SmartFlowMode,
        ) {
            view.currentArticleView?.apply {
                view.currentArticle = this.article
                view.currentArticlePosition = newPosition
                val service =
                    ServiceLocator.getInstance().sessionStore.findByKeyOrDefault(view.currentArticle?.issue?.libraryItem?.serviceName)
                // The listener is rebuilt on every open, so it always carries the latest pair of
                // positions.
                view.animatedPagePreview.setOnClickListener(
                    ArticleDetailsClickListener(
                        view,
                        newPosition,
                        listener,
                        previousPosition,
                        mode
                    )
                )
                view.currentArticleView?.setupCoordinator(view.topToolbar)
                view.articleToolsBlock.bind(
                    view.currentArticle,
                    view.onlineFeed,
                    service,
                    ArticleToolsCallbacks(service, view, newPosition, listener, previousPosition, mode)
                )
                // Example: moving from 3 to 4 gives 1 (forward), 4 to 3 gives -1, and the first
                // open gives 0.
                val direction = newPosition - previousPosition
                if (service != null) {
                    val article = this.article
                    article.issue?.apply {
                        // A positive translationY means the bottom toolbar has been slid down, out
                        // of view.
                        val isHiddenTools = view.bottomToolbar.translationY > 0
                        // Counted as offline only in Profile and TopNews modes. Other modes always
                        // take the online path.
                        val offline = !NetworkUtils.isConnectedNow()
                                && mode in arrayOf(SmartFlowMode.Profile, SmartFlowMode.TopNews)
                        if (!offline) {
                            // Example: swiping from 2 to 3 with the preview visible and tools
                            // shown gives show false, so true is passed as the last showPage
                            // argument.
                            val show =
                                direction == 0 || view.animatedPagePreview.visibility == GONE || isHiddenTools
                            val forward = direction > 0
                            // currentArticle was just set to this.article, so the null check and
                            // the showPage call refer to the same article.
                            if (view.currentArticle?.mPage != null) {
                                view.animatedPagePreview.showPage(
                                    article, getPageUrl(service, article.mPage.number),
                                    forward, !show
                                )
                            }
                        } else {
                            // Without a connection in those modes, the page preview is animated to
                            // GONE.
                            view.animatedPagePreview.animateVisibility(GONE, 500, 1f, 0f)
                        }
                    } ?: view.animatedPagePreview.animateVisibility(GONE, 500, 1f, 0f)
                }
                // Runs even when no service was found, so the button state always matches
                // newPosition.
                view.updateNavigationButtons(newPosition)
            }
        }
    }

    var currentArticle: Article? = null
    /**
     * Set by item clicks and replaced on every snap.
     */
    @JvmField var currentArticleView: ArticleDetailsView? = null
    /**
     * While true, snaps skip tracking and reopening. setArticleList also ORs it into the adapter's
     * hasChanges.
     */
    @JvmField var suppressChanges = false
    /**
     * Set from the issue layout's right-to-left flag in loadArticles and read when buttons are
     * clicked, not when they are built.
     */
    private var reverseNavigation = false
    var currentArticlePosition = DEFAULT_POSITION

    var onArticleSelectedListener: OnArticleSelectedListener? = null
    var listener: ArticleDetailsView.ArticleDetailsListener? = null
    var pdfDocumentController: ImageContext? = null
    var newspaperMode = false
    var explicitHashtag: String? = null
    var service: Service? = null
    var postTranslation: PageSource? = null
    var onlineFeed = false
    /**
     * Set by scrollByArticle and cleared by the next snap that passes the change checks.
     */
    private var navigating = false
    var mode: SmartFlowMode = SmartFlowMode.TopNews

    init {
        // The click lambdas read reverseNavigation when they run, so a later loadArticles still
        // flips their direction.
        topToolbar.inflateMenu(R.menu.article_menu)
        val menu = topToolbar.menu
        nextMenuItem = menu.findItem(R.id.toolbar_btn_next).apply {
            (actionView as ImageView).setImageDrawable(icon)
            actionView?.setOnClickListener {
                scrollByArticle(
                    this@ArticlesView,
                    this@ArticlesView::canOpenNextArticle,
                    if (reverseNavigation) {
                        -1
                    } else {
                        1
                    }
                )
            }
        }
        prevMenuItem = menu.findItem(R.id.toolbar_btn_prev).apply {
            (actionView as ImageView).setImageDrawable(icon)
            actionView?.setOnClickListener {
                scrollByArticle(
                    this@ArticlesView,
                    this@ArticlesView::canOpenPrevArticle,
                    if (reverseNavigation) {
                        1
                    } else {
                        -1
                    }
                )
            }
        }
        // The observers live as long as lifecycleOwner and each gets this view.
        viewModel.articlesLive.observe(lifecycleOwner, ArticlesListObserver<Any>(this))
        viewModel.serviceLive.observe(lifecycleOwner, ServiceObserver<Any>(this))
        viewModel.adsLoadedLive.observe(lifecycleOwner, HideAdViewsObserver<Any>(this))
        viewModel.interstitialVisibleLive.observe(
            lifecycleOwner,
            AdInterstitialObserver<Any>(this)
        )
    }

    /**
     * Starts a new session on the given article and replaces the adapter, so earlier pages and
     * their click state go away.
     */
    fun loadArticles(article: Article) {
        this.currentArticle = article
        reverseNavigation = article.issueLayout?.isRightToLeft() ?: false
        animatedPagePreview.setPdfDocumentController(pdfDocumentController)
        // The article is matched by displayTitle. A missing list gives 0, and a list without a
        // match gives -1.
        val index = viewModel.articlesLive.value?.indexOfFirst {
            it.displayTitle == article.displayTitle
        } ?: DEFAULT_POSITION
        // With no match the view model is told the article is missing, the adapter gets hasChanges
        // true, and every snap change in this session is ignored.
        val ignoreChanges = index == -1
        if (ignoreChanges)
            viewModel.articleMissingLive.value = true
        articlesRecyclerView.adapter =
            ArticlesAdapter(
                hasChanges = ignoreChanges,
                service = service,
                article = article,
                mode = mode,
                builder = builder,
                postTranslation = postTranslation
            )
        (articlesRecyclerView.layoutManager as LinearLayoutManager)
            .setReverseLayout(reverseNavigation)
        // The adapter starts with no items until setArticleList is called with a list.
        setArticleList(listOf())
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.articles))
        articlesRecyclerView.addOnScrollListener(
            SnapScrollListener(
                snapHelper, if (index != -1) index else DEFAULT_POSITION,
                articlesRecyclerView.adapter,
                object : SnapScrollListener.OnSnapListener {
                    override fun onPositionChanged(previousPosition: Int, newPosition: Int) {
                        if (!ignoreChanges && !suppressChanges) {
                            currentArticle?.also {
                                if (!navigating) {
                                    // Moving to a higher position is reported as "left". Example:
                                    // 2 to 3 gives "left", 3 to 2 gives "right".
                                    viewModel.trackEvent(
                                        "swipe",
                                        if (newPosition > previousPosition) "left" else "right",
                                        it
                                    )
                                } else {
                                    viewModel.trackEvent(
                                        "navigate",
                                        if (newPosition > previousPosition) "left" else "right",
                                        it
                                    )
                                    navigating = false
                                }
                            }
                            // The outgoing page's reading entry is closed before
                            // currentArticleView is replaced.
                            currentArticleView?.readingTracker?.finishEntry()
                            val holder =
                                articlesRecyclerView.findViewHolderForAdapterPosition(newPosition)
                            // Null when the snapped position has no bound ArticleHolder, which
                            // also skips the tracker start below.
                            currentArticleView =
                                if (holder is ArticlesAdapter.ArticleHolder) holder.articleDetails else null
                            // The id falls back from displayTitle to articleId, then to the
                            // title's hash code, then to "0".
                            val currentArticleId = currentArticle?.displayTitle
                                ?: currentArticle?.articleId
                                ?: (currentArticle?.title?.text?.hashCode() ?: 0).toString()
                            if (viewModel.viewedArticles.isEnabled()) {
                                viewModel.viewedArticles.markViewed(currentArticleId)
                                if (viewModel.viewedArticles.isThresholdReached()) {
                                    viewModel.thresholdReachedLive.value = true
                                }
                            }
                            listener?.run {
                                openArticle(
                                    this@ArticlesView,
                                    this,
                                    previousPosition,
                                    newPosition,
                                    mode,
                                )
                            }
                            currentArticleView?.also {
                                it.readingTracker.start()
                                onArticleSelectedListener?.onArticleSelected(article)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Disabled buttons stay visible at about half alpha (0x7F of 0xFF) and ignore taps.
     */
    private fun setMenuItemEnabled(menuItem: MenuItem, enabled: Boolean) {
        (menuItem.actionView as ImageView).apply {
            isEnabled = enabled
            imageAlpha = (if (enabled) 0xFF else 0x7F)
        }
    }

    fun getCurrentView(): ArticleDetailsView? {
        return currentArticleView
    }

    private fun setAdapterService(service: Service?) {
        (articlesRecyclerView.adapter as? ArticlesAdapter)?.service = service
    }

    /**
     * Replaces the items and redraws the whole adapter. Once hasChanges is true, it stays true for
     * that adapter.
     */
    fun setArticleList(list: List<Article>) {
        (articlesRecyclerView.adapter as? ArticlesAdapter)?.apply {
            items.clear()
            items.addAll(list)
            hasChanges = hasChanges || suppressChanges
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the same position checks as the click guards, so a button's enabled state matches
     * whether its scroll would run.
     */
    fun updateNavigationButtons(position: Int) {
        setMenuItemEnabled(
            prevMenuItem,
            (if (reverseNavigation) hasNextArticle(position) else hasPreviousArticle(position))
        )
        setMenuItemEnabled(
            nextMenuItem,
            (if (reverseNavigation) hasPreviousArticle(position) else hasNextArticle(position))
        )
    }

    /** The list of article pages, for hosts that scroll it to an article. */
    @JvmField
    val recyclerView: RecyclerView = articlesRecyclerView
}
