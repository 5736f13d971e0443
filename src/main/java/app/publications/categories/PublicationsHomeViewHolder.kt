/*
 * Binds a home feed row showing a publications carousel from a ButtonItem's action. It copies the
 * action's single-title flag and filter onto the PublicationsHomeView, then shows the issues, or
 * the newspapers when there are no issues, together with the thumbnail URL and the saved scroll
 * state. lastHash records the hash of the last bound action, so rebinding the same data restores
 * the carousel's position while a changed action starts it from the beginning.
 */
package app.publications.categories

import android.os.Parcelable
import app.feed.ParallaxViewHolder
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import ep.odyssey.ImageContext
import feed.items.ButtonItem
import feed.items.FeedItem

class PublicationsHomeViewHolder(view: PublicationsHomeView) :
    ParallaxViewHolder<FeedItem>(view) {
    override fun initDefaults(): ParallaxViewHolder<out FeedItem> {
        return this
    }

    private var lastHash: Int = 0
    /** The carousel's scroll state, saved when the row is recycled and restored on the next bind. */
    @JvmField
    var recyclerState: Parcelable? = null

    override fun bind(
        service: Service,
        model: FeedItem,
        listener: FlowBlockCallbacks,
        imageContext: ImageContext?,
        articlePreviewLayoutManager: PageFitSelector,
        mode: SmartFlowMode
    ) {
        // Any model other than a ButtonItem makes this cast throw.
        val data = (model as ButtonItem).action
        homeView.singleTitle = data.isSingleTitle
        homeView.idObject = data.filter
        val hash = data.hashCode()
        // Example: a first bind with hash 57 differs from the initial 0, so any saved state is
        // dropped; a second bind with the same hash keeps it.
        if (lastHash != hash) {
            recyclerState = null
        }
        // A null thumbnail URL is passed on as an empty string.
        homeView.showNewspapersFiltered(
            newspapers = if (data.issues.isEmpty()) data.newspapers.toHubItemViewPublications() else data.issues.toHubItemViewPublications(),
            url = data.thumbnailUrl.orEmpty(),
            state = recyclerState,
            mode = NewspaperFilter.FilterMode.All
        )
        // Stored only after showing, so the comparison above always checks against the previous
        // bind.
        lastHash = hash
    }


    val homeView: PublicationsHomeView get() = itemView as PublicationsHomeView

    /** The row's view, as the home feed reads it. */
    val view: PublicationsHomeView get() = homeView

    /** The row's view, under the name the hub adapter reads it by. */
    fun content(): PublicationsHomeView = homeView
}
