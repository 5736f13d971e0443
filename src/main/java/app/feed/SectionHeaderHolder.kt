/*
 * Binds a feed header item to a recycled row that has a title, an optional subtitle and, for
 * section headers, either a tinted icon or a coloured stripe. bind casts the item, fills the
 * title, shows or hides the subtitle and adjusts the title's top margin to match. For a
 * SectionHeaderItem it then asks SectionStyle for an icon by kind and name, and for a colour by
 * name only.
 */
package app.feed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.core.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import ep.odyssey.ImageContext
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import display.DensityUtils
import feed.items.FeedItem
import feed.items.HeaderItem
import feed.items.SectionHeaderItem

class SectionHeaderHolder(view: View) : ParallaxViewHolder<FeedItem>(view) {

    /**
     * The views are looked up once here and reused on every bind, because the holder is recycled
     * across items.
     */
    val titleView: TextView = view.findViewById(R.id.title)
    val subTitleView: TextView = view.findViewById(com.holamx.ipad.stdviewer.R.id.sub_title)
    val iconView: ImageView = view.findViewById(com.holamx.ipad.stdviewer.R.id.title_icon)
    val stripeView: View = view.findViewById(com.holamx.ipad.stdviewer.R.id.title_stripe)

    companion object {
        const val VIEW_TYPE = 0
    }

    object SectionStyle {

        // Icons for section kinds 0, 4 and 7 are fixed; kind 6 picks one by category name.
        fun getSectionIcon(kind: Int, name: String?): Int? {
            when (kind) {
                0 -> return com.holamx.ipad.stdviewer.R.drawable.ic_top_filled
                // Kind 6 gives no icon for a null name or for any name not listed below.
                6 -> when (name) {
                    "International" -> return com.holamx.ipad.stdviewer.R.drawable.ic_international
                    "Sports" -> return com.holamx.ipad.stdviewer.R.drawable.ic_sports
                    "Business" -> return com.holamx.ipad.stdviewer.R.drawable.ic_business
                    "Tech", "Technology" -> return com.holamx.ipad.stdviewer.R.drawable.ic_technology_filled
                    "Entertainment" -> return com.holamx.ipad.stdviewer.R.drawable.ic_entertainment
                    "Politics" -> return com.holamx.ipad.stdviewer.R.drawable.ic_politics_filled
                    "Editorial" -> return com.holamx.ipad.stdviewer.R.drawable.ic_editorial
                    "Opinion" -> return com.holamx.ipad.stdviewer.R.drawable.ic_opinion_filled
                    "Science" -> return com.holamx.ipad.stdviewer.R.drawable.ic_science
                    "Health" -> return com.holamx.ipad.stdviewer.R.drawable.ic_health_filled
                    "Arts" -> return com.holamx.ipad.stdviewer.R.drawable.ic_art_filled
                    "Recommended" -> return com.holamx.ipad.stdviewer.R.drawable.ic_readerchoice_filled
                    else -> return null
                }
                7 -> return com.holamx.ipad.stdviewer.R.drawable.ic_topic_filled
                4 -> return com.holamx.ipad.stdviewer.R.drawable.ic_readerchoice_filled
                else -> return null
            }
        }

        /**
         * The colour depends only on the name, never on the kind. A null or unlisted name falls
         * back to the green resource, so "Health" gets an icon but the green tint.
         */
        fun getSectionColor(name: String?, context: Context): Int {
            when (name) {
                "International" -> return -3407872
                "Sports" -> return -11611268
                "Business" -> return -15968098
                "Tech", "Technology" -> return -14242336
                "Editorial" -> return -1141993
                "Entertainment" -> return -9677098
            }
            return context.resources.getColor(com.holamx.ipad.stdviewer.R.color.pressreader_main_green)
        }
    }

    override fun bind(service: Service, item: FeedItem, listener: FlowBlockCallbacks, imageContext: ImageContext?,
                      layoutManager: PageFitSelector, mode: SmartFlow.SmartFlowMode) {

        // This cast throws if the item is not a HeaderItem, so only header items may be bound to
        // this holder.
        val header = item as HeaderItem
        titleView.text = header.text

        // Both vals are assigned in each branch. A plain header gets kind -1 and a null name,
        // which getSectionIcon would map to no icon.
        val kind: Int
        val name: String?
        var subTitle: String? = null

        if (item is SectionHeaderItem) {
            subTitle = item.section.subtitle
            kind = item.section.type
            name = item.section.name
        } else {
            name = null
            kind = -1
        }

        // TextUtils.isEmpty treats null and "" alike. Either one hides the subtitle with GONE, so
        // it takes no space. Setting its text afterwards still clears text left over from an
        // earlier binding.
        val hasText = !TextUtils.isEmpty(subTitle)
        subTitleView.visibility = if (hasText) View.VISIBLE else View.GONE
        subTitleView.text = subTitle
        val lp = titleView.layoutParams as ViewGroup.MarginLayoutParams
        // The title sits flush (0 dp) above a subtitle and drops 4 dp when there is none. The
        // margin is edited in place on the existing layout params.
        lp.topMargin = if (hasText) DensityUtils.toPixels(0) else DensityUtils.toPixels(4)

        // Icon and stripe are left untouched for a plain HeaderItem. Its view type (1) is not a
        // section item's (10), so its holder is never one a section item has set.
        if (item is SectionHeaderItem) {
            // For example, kind 6 named "Business" gets the business icon tinted with its own
            // colour. Kind 0 named "Science" gets the top icon tinted green, because
            // getSectionColor has no entry for that name.
            val iconId = SectionStyle.getSectionIcon(kind, name)
            if (iconId != null) {
                iconView.setImageResource(iconId)
                iconView.visibility = View.VISIBLE
                val color = SectionStyle.getSectionColor(name, itemView.context)
                // The drawable is mutated before setTint so that only this view's icon takes the
                // colour, and the tint follows the section name.
                iconView.drawable.mutate().setTint(color)
            } else {
                // With no icon, the icon is hidden and the stripe is painted the main green
                // instead.
                val color = itemView.resources.getColor(com.holamx.ipad.stdviewer.R.color.pressreader_main_green)
                stripeView.setBackgroundColor(color)
                iconView.visibility = View.GONE
            }
        }
    }

    /**
     * The body is empty, so release frees nothing.
     */
    override fun release() {

    }
}
