/*
 * Shows each item of ThumbnailAdapterBase as a titled ThumbnailView, binding an
 * OpenItemDetailsItem that carries the item, the cell size and the shared CompositeDisposable.
 * Views are created the same way as HubItemAdapter's thumbnails, wrapped in its HubItemViewHolder,
 * and reset when recycled.
 */
package app.publications2

import android.graphics.Point
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable
import of.ThumbnailAdapterBase

class ThumbnailAdapter(private val size: Point, private val isLandscape : Boolean, private val subscription: CompositeDisposable):  ThumbnailAdapterBase(subscription = subscription) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val view = holder.itemView as ThumbnailView
        // If the base list gives null at this position, book!! throws NullPointerException.
        val book = getItem(i)
        view.showTitle = true
        view.bind(
            OpenItemDetailsItem(
                this,
                book!!,
                book,
                subscription,
                "",
                size.x,
                size.y
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ThumbnailView(parent.context, null)
        // Landscape cells fill the list's height; portrait cells wrap their content.
        val height = if (isLandscape) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        return HubItemAdapter.HubItemViewHolder(
            view
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val view = holder.itemView
        // Resetting clears the previous item from the reused view before it is bound again.
        if (view is ThumbnailView) {
            view.reset()
        }
    }
}
