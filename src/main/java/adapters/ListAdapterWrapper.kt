package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.publications2.HubItemAdapter
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/**
 * The list-mode form of a publications grid adapter: the same items, size, subscription and mode,
 * each publication shown as a full-width row.
 */
class ListAdapterWrapper(source: HubItemAdapter) :
    HubItemAdapter(source.baseUrl, source.itemSize, source.isLandscape, source.subscription, source.mode) {

    init {
        haveIssues = source.haveIssues
        linkedService = source.linkedService
        setItems(source.items)
    }

    override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        val view = PublicationListItemView(parent.context, null)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
