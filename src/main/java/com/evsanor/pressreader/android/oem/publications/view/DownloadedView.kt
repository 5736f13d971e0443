/*
 * Shows the user's downloaded issues in a vertical RecyclerView inside a FrameLayout. Construction
 * inflates the layout and configures the list through initLayout. loadDownloads then binds a
 * DownloadsAdapter, asks the LibraryViewModel for items sized to the screen, and swaps between the
 * placeholder and the list when they arrive; until then the adapter shows four placeholder cells.
 * The view's subscription owns the load and the work of the items, while each holder owns its own
 * bind, so detaching clears both. After layouts, and once item animations finish, a
 * VisibleRangeUpdater runs against this view.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.home3.LibraryViewModel
import app.task.ServiceLocator
import app.issuelist.DownloadedLibraryItem
import app.issuelist.IssueItem
import smartflow.SmartFlowConfig
import decoration.SpacingItemDecoration
import display.DensityUtils

import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

open class DownloadedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Holds every load started by this view and the items its adapter builds; cleared on detach.
     */
    val subscription = io.reactivex.disposables.CompositeDisposable()

    /**
     * Ignores the parent and builds the view without attributes.
     */
    constructor(context: Context, parent: ViewGroup) : this(context, null)

    /**
     * Replaces the adapter on every call, while earlier loads stay in the subscription until
     * detach.
     */
    open fun loadDownloads(model: LibraryViewModel) {
        val screenSize = DensityUtils.screenSize(context)

        // The cell width is the screen width scaled by a float resource. For example, a
        // coefficient of 0.3 on a 1080 px screen gives 324 px.
        val normalizedCellWidth = TypedValue().let {
            resources.getValue(R.integer.bookmark_thumbnail_width_coefficient, it, true)
            (screenSize.x * it.float).toInt()
        }
        val recycler = findViewById<RecyclerView>(R.id.downloads_recycler_view)

        // Stored before the load starts, because the visible-range updates read the model through
        // this view.
        presenter = model
        val adapter = DownloadsAdapter(
            model,
            subscription
        )
        // Stable ids come from getItemId, which hashes each issue id.
        adapter.setHasStableIds(true)
        recycler.adapter = adapter
        val disposable = model.loadItems(normalizedCellWidth, screenSize.x, screenSize.y)
            .l(AndroidSchedulers.mainThread())
            .n(
                {
                    // An empty list shows the placeholder and hides the list; any other result
                    // does the reverse.
                    val isEmptyItems = it.isEmpty()
                    findViewById<View>(R.id.downloads_placeholder)
                        .visibility = if (isEmptyItems) View.VISIBLE else View.GONE

                    recycler.visibility = if (isEmptyItems) View.GONE else View.VISIBLE
                    if (!isEmptyItems) {
                        adapter.items = it
                        adapter.notifyDataSetChanged()

                        //force recycler view to exact size
                        val height = ServiceLocator.getInstance().userSettings.defaultPrefs.getInt("publications_last_calculated_height", 0)
                        // A stored height of 0, which is also the default when the key is absent,
                        // keeps the current height. Any other value is extended by extraHeight so
                        // the control panel below the cover fits.
                        if (height != 0) {
                            recycler.also { view ->
                                view.layoutParams = view.layoutParams.also {
                                    it.height = height + extraHeight
                                }
                            }
                        }
                        // Run after the new items are laid out and the placeholders have animated
                        // out, so the visible range is computed from the real children.
                        recycler.post { recycler.itemAnimator?.isRunning { VisibleRangeUpdater(this).run() } }
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )

        // Disposed on detach, together with any work the items started.
        subscription.add(disposable)
    }

    /**
     * Shows placeholder cells until items is set, then one cell per item. Each bind is held in its
     * holder's bindings, so it can be cancelled per cell.
     */
    class DownloadsAdapter(
        val model: LibraryViewModel?,
        val subscription: io.reactivex.disposables.CompositeDisposable
    ) : RecyclerView.Adapter<DownloadsAdapter.ThumbnailHolder>() {

        class ThumbnailHolder(val thumbnailView: ThumbnailView) :
            RecyclerView.ViewHolder(thumbnailView) {
            val thumbnailContainer = thumbnailView.findViewById<View>(R.id.thumbnail)

            /** The bind and edit-mode subscriptions of the current bind of this cell. */
            val bindings = io.reactivex.disposables.CompositeDisposable()

            /**
             * Does nothing for a missing size or a zero dimension. It requests layout only when
             * the size actually changes, so rebinding a cell of the same size triggers no extra
             * layout pass.
             */
            fun setThumbnailSize(size: Point?) {
                if (size == null || size.x == 0 || size.y == 0) return

                thumbnailContainer?.layoutParams.let { layoutParams ->
                    if (layoutParams != null
                            && (layoutParams.width != size.x
                                    || layoutParams.height != size.y)) {
                        layoutParams.width = size.x
                        layoutParams.height = size.y

                        itemView.requestLayout()
                    }
                }
            }
        }

        /**
         * Stays null until the first non-empty load.
         */
        var items: List<MyLibraryItem>? = null

        // Placeholder cells are shown until the items are loaded
        override fun getItemCount(): Int {
            return items?.size ?: 4
        }

        override fun getItemId(position: Int): Long {
            // Placeholder cells, where items is null, all get id 0.
            return items?.get(position)?.issueId?.hashCode()?.toLong() ?: 0L
        }

        /**
         * Clears the previous bind first, so a reused holder no longer receives updates for the
         * item it showed before.
         */
        override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
            holder.bindings.clear()
            holder.setThumbnailSize(
                model?.let {
                    Point(
                        it.thumbnailWidth,
                        it.thumbnailHeight
                    )
                })
            // This is null when there is no model or no items yet, which is the case that shows a
            // placeholder.
            val disposable = model?.let { safeModel ->
                items?.let { items ->
                    singleIssue(safeModel, items, position, holder.bindings)
                }
            }?.n(
                { holder.thumbnailView.bind(it) },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )

            if (disposable == null) {
                holder.thumbnailView.showPlaceholder()
            } else {
                // Tied to the holder, so the bind is cancelled when the cell is bound again, is
                // recycled or the view detaches.
                holder.bindings.add(disposable)
            }
        }

        /**
         * Sized at creation as well as on every bind, so a new cell already has the thumbnail
         * dimensions before it is first bound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
            val view = MyLibraryThumbnailView(
                parent.context,
                null
            )

            return ThumbnailHolder(
                view
            ).apply {
                setThumbnailSize(
                    model?.let {
                        Point(
                            it.thumbnailWidth,
                            it.thumbnailHeight
                        )
                    })
            }
        }

        /**
         * Cancels the cell's bind and edit-mode subscription, then clears the thumbnail so a stale
         * cover never shows on reuse.
         */
        override fun onViewRecycled(holder: ThumbnailHolder) {
            super.onViewRecycled(holder)
            holder.bindings.clear()

            holder.thumbnailView.reset()
        }

        /**
         * The cell of the item at position, sized as the model's thumbnails and following the
         * model's edit mode until [bindings] is cleared.
         */
        private fun singleIssue(model: LibraryViewModel, items: List<MyLibraryItem>, position: Int, bindings: io.reactivex.disposables.CompositeDisposable): jk.Observable<IssueItem> {
            // Seeded with the model's current edit mode and then fed every change. The forwarding
            // subscription sits in the holder's bindings, so it stops when the cell is rebound or
            // recycled.
            val editMode = gl.BehaviorSubject.createDefault(model.editMode)
            bindings.add(model.editModeSubject.subscribe { editMode.onNext(it) })
            // The library item receives the adapter-wide subscription, not the holder's bindings,
            // so its work lasts until the view detaches rather than until the cell is rebound.
            return jk.p_2.j(
                DownloadedLibraryItem(
                    items[position],
                    subscription,
                    SmartFlowConfig.getInstance().value?.baseUrl ?: "",
                    model.thumbnailWidth,
                    model.thumbnailHeight,
                    editMode
                )
            )
        }
    }

    /**
     * Set by initLayout to the list's top padding plus the control panel height, and added to
     * every stored height.
     */
    var extraHeight = 0

    /**
     * Recycled holders were already cleared in onViewRecycled. Only the holders still attached as
     * children need clearing here.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        subscription.clear()
        for (i in 0 until recycler.childCount) {
            (recycler.getChildViewHolder(recycler.getChildAt(i)) as? DownloadsAdapter.ThumbnailHolder)?.bindings?.clear()
        }
    }

    /**
     * Placed after the subscription and extraHeight initializers because Kotlin runs initializers
     * in textual order; placed first, the extraHeight set by initLayout would be reset to 0.
     */
    init {
        initLayout(context, null)
    }

    open fun initLayout(context: Context?, parent: ViewGroup?) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view, this)

        // A vertical, non-reversed list, so the first item sits at the top.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            reverseLayout = false
        }
        val isTablet = DensityUtils.isTablet()
        val sidePadding = DensityUtils.dp(
            if (isTablet) 20 else 16
        )
        val topPadding = DensityUtils.dp(
            if (isTablet) 8 else 0
        )
        // The horizontal inset comes from a dimension resource, while the sidePadding above only
        // sets the spacing between items.
        val extraSidePadding = resources.getDimension(R.dimen.main_side_padding).toInt()

        findViewById<RecyclerView>(R.id.downloads_recycler_view)
            .also {
                it.layoutManager = layoutManager
                it.setPadding(extraSidePadding, topPadding, extraSidePadding, 0)
                it.clipToPadding = false
                it.addItemDecoration(SpacingItemDecoration(sidePadding))
                // Counts again after every layout, as a cover that grows once bound can push the
                // next one out of the row after the first count.
                it.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> VisibleRangeUpdater(this).run() }
            }

        // The stored height covers the thumbnails alone, so this margin is added wherever it is
        // applied.
        extraHeight =
            topPadding + ThumbnailView.controlPanelHeight(this.context, false)

        // Reuse the last calculated publications height, if any
        val height = ServiceLocator.getInstance().userSettings.defaultPrefs.getInt("publications_last_calculated_height", 0)
        // Applied at inflation so the list starts at its final height before any items load. The
        // same value is applied again when items arrive.
        if (height != 0) {
            findViewById<RecyclerView>(R.id.downloads_recycler_view).also {
                it.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, extraHeight + height)
            }
        }
    }

    companion object {
        const val DEFAULT_PADDING = 0
    }

    /** The list of downloads. */
    val recycler: RecyclerView
        get() = findViewById(R.id.downloads_recycler_view)

    /** The model of the last [loadDownloads]; the visible range is published to it. */
    lateinit var presenter: LibraryViewModel
}
