/*
 * Abstract list adapter for hub rows of publications and featured content. It diffs HubItemView
 * lists through DiffListAdapter, creates a view for each item's type and binds a cell model onto a
 * ThumbnailView. View types 4, 21, 22 and 23 get a ThumbnailView sized by isLandscape, type 16
 * gets a loading cell, and any other type throws. Publications and featured newspapers are bound
 * as CoverCells from createItem, documents as DocumentThumbnails and placeholders as
 * DefaultNewspaperThumbnails. All cells share the adapter's CompositeDisposable and cell size.
 * isLoading and isRefreshing are read only when a cover cell is built, so changing them affects
 * later binds only.
 */
package app.publications2

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.reader.ui.DiffListAdapter
import bindings.bindNewspaperThumbnail
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable
import app.issuelist.DocumentThumbnail
import app.issuelist.DefaultNewspaperThumbnail
import smartflow.SmartFlowConfig
import cc.getLayoutInflater

abstract class HubItemAdapter(
    val baseUrl: String,
    private val size: Point,
    val isLandscape: Boolean,
    val subscription: CompositeDisposable,
    private val filter: NewspaperFilter.FilterMode
) :
    DiffListAdapter<HubItemView<*>, HubItemAdapter.HubItemViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object: DiffUtil.ItemCallback<HubItemView<*>>() {
            // Two items count as the same row only when they are fully equal; contents are then
            // compared through equalsByIds.
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem.equalsByIds(newItem)
            }
        }
    }

    var isRefreshing: Boolean = false
    var isLoading: Boolean = false

    /**
     * The item's class picks the cell model; an item of none of the four classes leaves the holder
     * as it was.
     */
    override fun onBindViewHolder(holder: HubItemViewHolder, i: Int) {
        val item = getItem(i)

        if (item is HubItemView.Publication) {
            // The cast holds only when the item's type is one of the thumbnail view types in
            // createView.
            val view = holder.itemView as ThumbnailView
            view.bindNewspaperThumbnail(item.firstItem())
            view.bind(createItem(item.firstItem().newspaper))
        } else if (item is HubItemView.FeaturedContentDocument) {
            val view = holder.itemView as ThumbnailView
            view.showTitle = true
            view.showDate = true
            view.showDownload = true

            // Document cells take their base URL from SmartFlowConfig, not from the adapter, with
            // an empty string when the config has no value, and they receive the row position.
            view.bind(DocumentThumbnail(
                subscription,
                SmartFlowConfig.getInstance().value?.baseUrl ?: "",
                size.x,
                size.y,
                item.firstItem().document.data,
                i
            ))
        } else if (item is HubItemView.FeaturedContentPlaceholder) {
            val view = holder.itemView as ThumbnailView
            view.showTitle = true
            view.showDate = true
            view.showDownload = false
            // The placeholder hides the download control that document cells show.
            view.bind(DefaultNewspaperThumbnail(
                subscription = subscription,
                baseUrl = baseUrl,
                width = size.x,
                height = size.y
            ))
        } else if (item is HubItemView.FeaturedContentNewspaper) {
            val view = holder.itemView as ThumbnailView
            view.bindNewspaperThumbnail(item.firstItem())
            view.bind(createItem(item.firstItem().newspaper))
        }
    }

    /**
     * The cover cell's selected state mirrors isLoading, and isUpdating is always false.
     */
    open fun createItem(newspaper: Newspaper) =
        CoverCell(
            newspaper,
            subscription,
            baseUrl = baseUrl,
            width = size.x,
            height = size.y,
            isSelected = isLoading,
            isUpdating = false,
            isRefreshing = isRefreshing,
            filter = filter
        )

    // View type 16 is the loading cell, the others show a thumbnail
    open fun createView(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            4, 21, 22, 23 -> createThumbnailView(parent)

            16 -> {
                parent.getLayoutInflater()
                    .inflate(R.layout.pr_loading_cell, parent, false)
            }

            else -> {
                // An item whose type is not mapped here fails at view creation, not at bind.
                throw IllegalArgumentException("PublicationAdapter.createView invalid viewType $viewType")
            }
        }

    open fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        val view = ThumbnailView(parent.context, null)
        // In landscape the thumbnail fills the row's height; otherwise it wraps its content.
        val height = if (isLandscape) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubItemViewHolder {
        return HubItemViewHolder(createView(parent, viewType))
    }

    /**
     * The item's own type drives createView, so each HubItemView type must be one of the values
     * handled there.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    open class HubItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onViewRecycled(holder: HubItemViewHolder) {
        super.onViewRecycled(holder)
        val view = holder.itemView
        /**
         * Only thumbnails are reset, so a reused view drops the previous item's content; the
         * loading cell needs nothing.
         */
        if (view is ThumbnailView) {
            view.reset()
        }
    }

    /** The cell size the adapter was built with. */
    val itemSize: Point
        get() = size

    /** The filter mode its cells open with. */
    val mode: NewspaperFilter.FilterMode
        get() = filter

    /** Whether the shown publications have issues to list, and whether they come from a linked service. */
    var haveIssues: Boolean = false
    var linkedService: Boolean = false

    /**
     * Alias of haveIssues; reading or writing either name changes the same value.
     */
    var hasIssues: Boolean
        get() = haveIssues
        set(value) {
            haveIssues = value
        }

    /** The cell size, for subclasses that size their own tiles like the cards. */
    fun getSize(): Point = size

    /** The constructor's values under the names Java subclasses read them by. */
    @JvmField protected val hubTitle: String = baseUrl
    @JvmField protected val thumbnailSize: Point = size
    @JvmField protected val listView: Boolean = isLandscape

    /** The view for a view type; subclasses add their own types and fall back to this one. */
    open fun createItemView(parent: ViewGroup, viewType: Int): View = createView(parent, viewType)

    /** A holder around the view createItemView gives. */
    open fun createHubViewHolder(parent: ViewGroup, viewType: Int): HubItemViewHolder =
        HubItemViewHolder(createItemView(parent, viewType))

    /** Recycling reached with an untyped holder; a HubItemViewHolder is recycled the typed way. */
    open fun onViewRecycled(holder: Any) {
        // Holders of any other type are ignored.
        if (holder is HubItemViewHolder) onViewRecycled(holder)
    }
}
