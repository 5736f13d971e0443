package app.carousel

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import app.publications2.HubItemAdapter
import app.publications2.UrlPagedList
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

/**
 * The home page's publications carousel: cells show their title on one line when singleTitle is
 * set, and a tap goes to clickListener when one is set. Disabled cells take no taps.
 */
open class PublicationsPagedList(
    url: String?,
    pageSize: Point,
    subscription: CompositeDisposable,
    private val singleTitle: Boolean,
    mode: NewspaperFilter.FilterMode?
) : UrlPagedList(url, pageSize, false, subscription, mode ?: NewspaperFilter.FilterMode.All) {

    interface ItemClickListener {
        fun onItemClick(view: View)
    }

    var enabled = true
    var clickListener: ItemClickListener? = null

    override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
        val view = super.createThumbnailView(parent)
        view.showSingleLineTitle = singleTitle
        return view
    }

    override fun onBindViewHolder(holder: HubItemAdapter.HubItemViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val view = holder.itemView
        view.isEnabled = enabled
        val listener = clickListener
        if (listener != null) {
            view.setOnClickListener { if (enabled) listener.onItemClick(it) }
        }
    }
}
