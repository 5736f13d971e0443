/*
 * Shows a section header for a detail item, reusing the base header binding and then filling in
 * the item's own title when the item has one. For titled items the "see all" label is hidden when
 * the item is pinned. A click on the label then passes the item's subtitle, title and date instead
 * of nulls.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.home.ArticleActionListener
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import ep.odyssey.ImageContext
import feed.items.BaseItem
import feed.items.TitledItem

class SectionHeaderDetailViewHolder(view: View) : SectionHeaderViewHolder2(view) {

    override fun bind(
        service: Service,
        model: BaseItem,
        listener: FlowBlockCallbacks,
        imageContext: ImageContext?,
        articlePreviewLayoutManager: PageFitSelector,
        mode: SmartFlowMode
    ) {

        // Must run first: bindSection sets the label text, visibility and click listener, which
        // the lines below then override for titled items.
        bindSection(model.type, listener)
        // Items without a title keep the generic header from bindSection.
        if (model !is TitledItem) return
        titleView.text = model.title
        labelView.isVisible = !model.pinned
        // Replaces the listener that bindSection set. The cast throws if the callbacks do not
        // implement ArticleActionListener.
        labelView.setOnClickListener {
            (listener as ArticleActionListener).onArticleSelected(
                model.type, labelView, model.subtitle, model.title, model.date
            )
        }
    }

    companion object {
        @JvmStatic
        fun create2(container: ViewGroup?): SectionHeaderDetailViewHolder {
            // Inflates with attachToRoot false, so the parent adds the view itself.
            val itemView = LayoutInflater.from(container?.context).inflate(
                R.layout.section_header,
                container, false
            )
            return SectionHeaderDetailViewHolder(itemView)
        }
    }
}
