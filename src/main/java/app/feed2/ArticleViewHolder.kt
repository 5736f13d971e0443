/*
 * Binds an account item by building an advertisement view from the item's account and appending it
 * to the holder's root view, which must be a ViewGroup. The field remembers the last appended view
 * so that a rebind can swap it out. recycle does nothing, so that view stays attached until the
 * next bind.
 */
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

internal class ArticleViewHolder(view: View, private val renderer: AdvertisementViewBuilder) : ParallaxViewHolder<AccountItem>(view) {
    private var adView: View? = null

    override fun recycle() {}

    override fun bind(service: Service, model: AccountItem, listener: FlowBlockCallbacks, imageContext: ImageContext?, articlePreviewLayoutManager: PageFitSelector, mode: SmartFlow.SmartFlowMode) {
        val parent = itemView as ViewGroup
        // Each bind replaces the view appended by the previous bind, so a reused holder
        // keeps a single advertisement child.
        adView?.let { parent.removeView(it) }
        // The renderer builds the view with the parent's context, and each bind adds it as a new
        // child at the end of the root.
        val view = renderer.build(parent.context, model.account)
        adView = view
        parent.addView(view)
    }
}
