/*
 * Builds a category feed screen on top of FlowBlockListView. It reuses or creates a data provider
 * for the section, sets up the collapsing app bar header (icon, title, subtitle, follow button,
 * theme tints) and attaches an adapter and a scroll listener to the list. The activity-scoped
 * CategoryViewModel keeps two maps keyed by section.id: feeds holds the provider and articles
 * holds the first visible article. The adapter callback reads the saved article to restore the
 * scroll position, the scroll listener writes it, and a home icon click removes both entries. The
 * app bar offset listener sets isToolbarCollapsed, and getMenuNavItems reads it to decide whether
 * to add a follow entry.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import app.articles.CategoryFeed as CategoryDataProvider
import bookmarks.FollowStates
import app.task.ServiceLocator
import ep.odyssey.ImageContext
import app.home.FlowBlockCallbacks
import app.feed3.BaseListAdapter
import menu.MenuItem2
import app.feed.SectionHeaderHolder.SectionStyle
import app.reader.ui.LayoutUtils as ViewUtils
import viewmodels.CategoryViewModel
import app.reading.widgets.PageFitSelector
import java.util.ArrayList
import kotlin.math.abs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class CategoryView(
    val smartFlowView: NativeSmartFlow,
    listener: FlowBlockCallbacks?,
    pdf: ImageContext?,
    articlePreviewLayoutManager: PageFitSelector?,
    val service: Service,
    val section: HomeFeedSection,
    val category: String
) : FlowBlockListView(
    smartFlowView,
    SmartFlow.SmartFlowMode.Category,
    listener,
    pdf,
    articlePreviewLayoutManager
) {
    /**
     * The provider is scoped to the activity, so the feeds and articles maps outlive this view and
     * are shared by every CategoryView in that activity. The cast throws if context is not an
     * AppCompatActivity.
     */
    private val viewModel: CategoryViewModel = ViewModelProvider((context as AppCompatActivity))[CategoryViewModel::class.java]
    private val dataProvider: CategoryDataProvider
    private val titleHolder: LinearLayout

    /**
     * Starts false and becomes true only when the app bar is fully collapsed, that is, when the
     * computed alpha is exactly 0.
     */
    private var isToolbarCollapsed = false

    init {
        // A cached provider is reused but rewound to offset 0 with endReached cleared, so paging
        // starts again from the beginning. Otherwise a new provider is created and stored under
        // section.id. The cast assumes anything stored under that id is a CategoryDataProvider.
        dataProvider =
            viewModel.feeds[section.id]
                ?.let {
                    (it as CategoryDataProvider).apply {
                        offset = defaultOffset
                        endReached = false
                    }
                }
                ?: CategoryDataProvider(service, section, category)
                    .also { viewModel.feeds[section.id] = it }

        prepareLayout()

        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val ivSearch = findViewById<ImageView>(R.id.search)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        titleHolder = findViewById(R.id.title_holder)
        val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)

        val tvHeaderHolder = findViewById<View>(R.id.category_header_holder)

        val serviceLocator = ServiceLocator.getInstance()
        if (serviceLocator.logger.isFlowActive(context, smartFlowView)) {
            ivSearch.visibility = View.GONE
        } else {
            ivSearch.visibility = View.VISIBLE
        }
        mSearchView.visibility = View.GONE

        val appBar = findViewById<AppBarLayout>(R.id.article_flow_appbar)
        val appbarCollapsingLayout =
            findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
        val appbarLayoutParams = appbarCollapsingLayout.layoutParams as AppBarLayout.LayoutParams
        val followButton = findViewById<Button>(R.id.follow_button)
        val toolbarExtender = findViewById<View>(R.id.toolbar_extender)
        toolbarExtender.visibility = View.GONE

        // For interest sections the follow button stays hidden until the subscribed state stream
        // delivers true.
        if (dataProvider.isInterest) {
            followButton.visibility = View.VISIBLE

            followButton.visibility = View.GONE
            FollowStates.instance.apply {
                disposables.add(
                    stateChanges.l(AndroidSchedulers.mainThread())
                        .n(
                            {
                                if (it) {
                                    val id: Int = dataProvider.interestId
                                    followButton.text = resources.getString(R.string.follow)
                                    followButton.visibility = View.VISIBLE
                                    followButton.setOnClickListener {

                                    }
                                }
                            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
                        )
                )
            }
        }

        setTitleText(null, null)
        // With EXIT_UNTIL_COLLAPSED the collapsed toolbar stays pinned when the list scrolls. With
        // SNAP a partial scroll settles fully open or fully closed.
        appbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

        mMenuNav.visibility = View.VISIBLE
        tvHeaderHolder.visibility = View.VISIBLE

        // The positions below need a laid-out view, so this work waits for the first global
        // layout. The listener then removes itself, so the offset listener is added only once.
        titleHolder.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // A pivot at the left edge and vertical centre means scaling shrinks the title
                    // rightwards and keeps its left edge in place.
                    titleHolder.pivotX = 0f
                    titleHolder.pivotY = titleHolder.height / 2f
                    val titleLeft = ViewUtils.getVisibleRect(titleHolder, context as Activity).left
                    val iconRight = ViewUtils.getVisibleRect(mHomeIcon, context as Activity).right
                    // diff is the horizontal gap between the title's left edge and the home icon's
                    // right edge on screen. For example, a title at 120 and an icon ending at 72
                    // give 48.
                    val diff = titleLeft - iconRight
                    // Shrinks the title towards the home icon while the app bar collapses
                    appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                        override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                            // alpha is 1 when the bar is expanded (offset 0) and 0 when it is
                            // fully collapsed (offset equals minus totalScrollRange). With a range
                            // of 200 and an offset of -100, alpha is 0.5, scale is 0.8 and
                            // translation is 48 - 24 = 24.
                            val alpha = 1 - abs(verticalOffset.toFloat() / appBar.totalScrollRange)
                            // The scale falls linearly from 1 to 0.6 as the bar collapses.
                            val scale = 0.6f + (1 - 0.6f) * alpha
                            val translation = diff - diff * alpha
                            // This is an exact float comparison, so it is true only at full
                            // collapse and not for nearly-collapsed offsets.
                            isToolbarCollapsed = alpha == 0f
                            // The section icon fades and shrinks to nothing as the bar collapses,
                            // leaving room for the title as it slides in.
                            with(layout.findViewById<View>(R.id.iv_icon)) {
                                this.alpha = alpha
                                scaleX = alpha
                                scaleY = alpha
                            }
                            followButton.alpha = alpha
                            // The negative translation moves the title left. At full collapse the
                            // shift equals diff, so the title's left edge meets the home icon.
                            titleHolder.translationX = -translation
                            titleHolder.scaleX = scale
                            titleHolder.scaleY = scale
                        }

                    })
                    titleHolder.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            })


        // One TypedValue serves both lookups. Each result is read from data right after its
        // resolve, before the next lookup overwrites it.
        val vc = TypedValue()
        context
            .theme
            .resolveAttribute(R.attr.feedCardBackground, vc, true)
        appBar.setBackgroundColor(vc.data)
        context.theme.resolveAttribute(R.attr.navigationIconColor, vc, true)
        // The home, menu and search icons all take the navigation icon colour.
        mHomeIcon.drawable.setTint(vc.data)
        mMenuNav.drawable.setTint(vc.data)
        ivSearch.drawable.setTint(vc.data)

        val sectionIcon =
            SectionStyle.getSectionIcon(section.type, section.kind)
        // Interest sections never show the section icon, even when the style supplies one.
        if (sectionIcon == null || dataProvider.isInterest) {
            ivIcon.visibility = View.GONE
        } else {
            ivIcon.setImageResource(sectionIcon)
            ivIcon.visibility = View.VISIBLE
            // mutate keeps this tint from changing other users of the same drawable resource.
            ivIcon.drawable.mutate().setTint(
                SectionStyle.getSectionColor(section.kind, context)
            )
        }

        tvTitle.text = section.title
        if (dataProvider.localeName == null) {
            tvSubtitle.visibility = View.GONE
        } else {
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = dataProvider.localeName
        }

        // With no scrims set, the collapsed toolbar and status bar keep the themed background
        // colour set above.
        appbarCollapsingLayout.setContentScrim(null)
        appbarCollapsingLayout.setStatusBarScrim(null)

        mAdapter = BaseListAdapter(
            dataProvider,
            mListener,
            mPdf,
            mArticlePreviewLayoutManager,
            mMode,
            true,
            object : Runnable {
                // This callback, given to the adapter, switches between the list and the
                // placeholder and restores the saved scroll position.
                override fun run() {
                    val itemCount = mAdapter.getItemCount()
                    // The placeholder is shown when every row is an error or no-data row
                    var checkContent = true
                    // With zero items the loop never runs and checkContent stays true, so an empty
                    // feed shows the placeholder.
                    for (i in 0 until itemCount) {
                        val itemViewType = mAdapter.getItemViewType(i)
                        if (itemViewType != 12 &&
                            itemViewType != 6
                        ) {
                            checkContent = false
                            break
                        }
                    }
                    val manager = mRecyclerView.getLayoutManager() as LinearLayoutManager
                    // Scrolls to the article that the scroll listener last saved for this section,
                    // aligned to the top with offset 0.
                    val startPos = mAdapter.indexOfArticle(viewModel.articles[section.id])
                    manager.scrollToPositionWithOffset(startPos, defaultOffset)

                    findViewById<TextView>(R.id.empty_data_placeholder)
                        .apply {
                            // The placeholder message differs for interest sections; its
                            // visibility follows checkContent.
                            setText(
                                if (dataProvider.isInterest) R.string.couldnt_find_any_stories else R.string.newsfeed_recommended_card_halfempty
                            )
                            visibility = if (checkContent) View.VISIBLE else View.GONE
                        }
                    // The list is always shown when the placeholder is hidden and hidden when it
                    // is shown.
                    mRecyclerView.setVisibility(if (checkContent) View.GONE else View.VISIBLE)
                }
            })
        mRecyclerView.adapter = mAdapter

        // The layout manager is captured once. If it is null, the index falls back to
        // defaultOffset, which is 0.
        val manager = mRecyclerView.getLayoutManager() as LinearLayoutManager?
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val index = manager?.findFirstVisibleItemPosition() ?: defaultOffset
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing
                // is visible, so no lookup happens then.
                if (index != -1) {
                    // Only rows that map to an article overwrite the saved position. Other rows at
                    // the top keep the previously saved article.
                    mAdapter.getArticleAt(index)?.let {
                        viewModel.articles[section.id] = it
                    }
                }
            }
        })
    }

    /**
     * Adds a follow entry only while the toolbar is fully collapsed, because the header follow
     * button has faded to alpha 0 then. The entry also requires an interest section with a
     * non-null interest id.
     */
    override fun getMenuNavItems(): ArrayList<MenuItem2> {
        val items = super.getMenuNavItems()
        if (isToolbarCollapsed && dataProvider.isInterest) {
            val id = dataProvider.interestId
            if (id != null) {
                FollowStates.instance
                    .apply {
                        val text =
                            getResources().getString(R.string.follow)
                        items.add(
                            MenuItem2(
                                0,
                                R.drawable.ic_follow_boxed,
                                text,
                                null,
                                { view, item, mode ->
                                    val interestId: Int = dataProvider.interestId
                                    activity.dismiss()
                                })
                        )
                    }
            }
        }

        return items
    }

    /**
     * The effective click forwards to listener, then drops this section's cached provider and
     * saved article. The next CategoryView for the section therefore builds a fresh feed and
     * starts at the top.
     */
    override fun setHomeIcon(i: Int, visible: Boolean, showBack: Boolean, listener: View.OnClickListener?) {
        this.backEnabled = showBack
        mHomeIcon.setImageResource(i)
        mHomeIcon.setOnClickListener(listener)
        mHomeIcon.setOnClickListener {
            listener?.onClick(it)
            viewModel.feeds.remove(section.id)
            viewModel.articles.remove(section.id)
        }
    }

    companion object {
        /**
         * Used both as the provider's restart offset and as the pixel offset when scrolling to the
         * saved article.
         */
        const val defaultOffset = 0
    }
}
