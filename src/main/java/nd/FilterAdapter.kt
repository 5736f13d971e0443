package nd

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import filters.CommonFilter

/**
 * One button per filter, in the given order; a click goes to the click listener set at that time.
 */
class FilterAdapter(
    val context: Context,
    val filters: List<CommonFilter>,
    private val itemFactory: FilterItemFactory
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: CommonFilter, view: View)
    }

    var clickListener: ItemClickListener? = null

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(itemFactory.createView(parent))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        itemFactory.bind(holder.itemView, filter)
        holder.itemView.setOnClickListener { view -> clickListener?.onItemClick(filter, view) }
    }

    companion object {
        /** Bounds shared by the filter buttons' rows. */
        @JvmField
        val itemBounds = Rect()
    }
}
