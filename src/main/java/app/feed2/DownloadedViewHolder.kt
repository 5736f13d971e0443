/*
 * Binds a reference item by passing its source to the DownloadedView that serves as the holder's
 * root, and that view then loads the downloads itself. The cast in bind holds because the
 * constructor accepts only a DownloadedView. recycle does nothing.
 */
package app.feed2

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import app.feed.ParallaxViewHolder
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import ep.odyssey.ImageContext
import feed.rows.RefItem

internal class DownloadedViewHolder(view: DownloadedView) : ParallaxViewHolder<RefItem>(view) {
    override fun recycle() {}

    override fun bind(service: Service, model: RefItem, listener: FlowBlockCallbacks, imageContext: ImageContext?, articlePreviewLayoutManager: PageFitSelector, mode: SmartFlow.SmartFlowMode) {
        (itemView as DownloadedView).loadDownloads(model.source)
    }
}
