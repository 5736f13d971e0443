/*
 * Binds a feed section header from the item type alone. The type picks the title text, font size,
 * margins, elevation, the "see all" link, the menu icon and the top divider. Both click listeners
 * forward the type to the callbacks, which must be an ArticleActionListener. Subclasses call
 * bindSection and then override what they need.
 */
package app.feed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.home.ArticleActionListener
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import ep.odyssey.ImageContext
import feed.items.BaseItem
import feed.items.BaseItem.ItemType

/**
 * The constructor is internal, so code outside the module builds holders through create.
 */
open class SectionHeaderViewHolder2 internal constructor(
    view: View
) : ParallaxViewHolder<BaseItem>(view) {

    val titleView: TextView =
        view.findViewById(com.facebook.core.R.id.title)

    init {
        view.findViewById<TextView>(R.id.description)
    }

    val titleContainer: ViewGroup =
        view.findViewById(R.id.title_container)
    val imageView: ImageView =
        view.findViewById(com.facebook.login.R.id.image)
    val labelView: TextView =
        view.findViewById(R.id.label)
    val topDivider: View = view.findViewById(R.id.top_divider)

    val bottomDivider: View = view.findViewById(R.id.bottom_divider)

    override fun bind(
        service: Service, model: BaseItem, listener: FlowBlockCallbacks,
        imageContext: ImageContext?, articlePreviewLayoutManager: PageFitSelector, mode: SmartFlowMode
    ) =
        bindSection(model.type, listener)

    /**
     * Every view property is set on each call, so a recycled holder does not keep the previous
     * section's state. The one exception is the elevation set for FEATURED.
     */
    fun bindSection(type: ItemType, listener: FlowBlockCallbacks) {
        val context = itemView.context

        // An empty resource value falls back to the placeholder string, so the default title is
        // never blank.
        var label = context.getString(R.string.newspaper_details_label).let {
            if (it.isEmpty()) {
                context.getString(R.string.newspaper_details_label_placeholder)
            } else {
                it
            }
        }

        var topLabel = context.getString(R.string.home_collection_name).let {
            if (it.isEmpty()) {
                context.getString(R.string.online_stories)
            } else {
                it
            }
        }

        // FEATURED, RSS and any unlisted type keep the newspaper details label. COLLECTION takes
        // the home collection name, or "online stories" when that name is empty.
        when (type) {
            ItemType.COLLECTION -> label = topLabel
            ItemType.LOCAL_STORE -> label = context.getString(R.string.local_store_title)
            ItemType.BOOKMARKS -> label = context.getString(R.string.saved_articles)
            ItemType.RECOMMENDED -> label = context.getString(R.string.recommended_interests)
            ItemType.DOWNLOADED -> label = context.getString(R.string.my_downloads)
            ItemType.INTERESTS -> label = context.getString(R.string.userinterests_title)
            ItemType.SEARCH_STORIES -> label = context.getString(R.string.stories)
            ItemType.BOOKS -> label = context.getString(R.string.books)
            ItemType.FEATURED -> {}
            ItemType.RSS -> {}
            else -> {}
        }

        titleView.text = label
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it a second time. FEATURED and COLLECTION use the large size.
        val textSize = when (type) {
            ItemType.FEATURED, ItemType.COLLECTION ->
                context.resources.getDimension(R.dimen.section_header_font_large)
            else -> context.resources.getDimension(R.dimen.section_header_font)
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        (titleContainer.layoutParams as MarginLayoutParams).bottomMargin =
            if (type == ItemType.FEATURED) {
                0
            } else {
                context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
            }
        (itemView.layoutParams as MarginLayoutParams).apply {
            // The top margin is 0 in both branches. Only FEATURED also sets an elevation on the
            // item view.
            topMargin = if (type == ItemType.FEATURED) {
                ViewCompat.setElevation(
                    itemView,
                    context.resources.getDimension(R.dimen.feed_interests_section_elevation)
                )
                0
            } else {
                0
            }
        }

        // An empty label hides the "see all" link, so COLLECTION, RSS and BOOKMARKS show none.
        val labelText = when (type) {
            ItemType.COLLECTION, ItemType.RSS -> ""
            ItemType.BOOKMARKS -> ""
            else -> context.getString(R.string.see_all)
        }
        labelView.text = labelText
        labelView.isVisible = labelText.isNotEmpty()

        // Passes only the type and anchor view; SectionHeaderDetailViewHolder swaps this listener
        // for one that also passes the item's details.
        labelView.setOnClickListener {
            (listener as ArticleActionListener)
                .onArticleSelected(type, labelView, null, null, null)
        }

        // Only COLLECTION shows the menu icon. Passing 0 clears and hides the image.
        setIconResource(if (type == ItemType.COLLECTION) R.drawable.ic_menu_24dp else 0)

        // INVISIBLE rather than GONE keeps the divider's space, so header height does not change
        // between types.
        topDivider.visibility = if (type == ItemType.RSS) View.VISIBLE else View.INVISIBLE
        // The tap reaches the callbacks only when the icon is visible, which here means
        // COLLECTION.
        imageView.setOnClickListener {
            (listener as ArticleActionListener).onArticleTap(type, imageView)
        }
    }


    override fun recycle() {

    }

    /**
     * Uses INVISIBLE so the divider's space is kept either way.
     */
    fun setBottomDividerVisible(visible: Boolean) {
        bottomDivider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * setImageResource(0) clears the image, and visibility follows the same resId != 0 test.
     */
    fun setIconResource(resId: Int) {
        imageView.setImageResource(resId)
        imageView.isVisible = resId != 0
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup?): SectionHeaderViewHolder2 {
            val itemView = LayoutInflater.from(container?.context).inflate(
                R.layout.section_header,
                container, false
            )
            return SectionHeaderViewHolder2(itemView)
        }
    }
}
