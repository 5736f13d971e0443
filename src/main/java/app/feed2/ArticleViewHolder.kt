package app.feed2

import android.view.View
import android.view.ViewGroup
import app.feed.ParallaxViewHolder
import app.home.FlowBlockCallbacks
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import ep.odyssey.ImageContext
import feed.items.AccountItem
import app.reading.widgets.PageFitSelector
import ads.AdvertisementViewBuilder

/**
 * Renders the account's advertisement view into the item view on bind.
 */
internal class ArticleViewHolder(view: View, private val renderer: AdvertisementViewBuilder) : ParallaxViewHolder<AccountItem>(view) {
    override fun recycle() {}

    override fun bind(service: Service, model: AccountItem, listener: FlowBlockCallbacks, imageContext: ImageContext?, articlePreviewLayoutManager: PageFitSelector, mode: SmartFlow.SmartFlowMode) {
        val parent = itemView as ViewGroup
        // Each bind appends another view and recycle removes nothing, so a reused holder
        // accumulates children.
        parent.addView(renderer.build(parent.context, model.account))
    }
}
