/*
 * Shows SubscriptionItem rows with a title and a two-part summary, and reports a tap on a row to a
 * settable listener. Rows are inflated from a layout and bound by position. DIFF_CALLBACK lets the
 * diffing base class match old and new rows by id and rebind only the rows whose contents changed.
 */
package ui.preference

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.reader.ui.DiffListAdapter
import com.holamx.ipad.stdviewer.R
import app.subscription.SubscriptionItem

class PreferenceAdapter : DiffListAdapter<SubscriptionItem, PreferenceAdapter.PreferenceViewHolder>(DIFF_CALLBACK) {

    /**
     * While this is null, taps do nothing. It is read at click time, so setting it later also
     * covers rows that are already bound.
     */
    @JvmField
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PreferenceViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.pr_preference, viewGroup, false)
        return PreferenceViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: PreferenceViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.titleView.text = item.title
        // For example, primary "Monthly" and secondary "Active" give the summary "Monthly ⋅
        // Active".
        viewHolder.summaryView.text = "${item.primary} ⋅ ${item.secondary}"

        viewHolder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    class PreferenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast throws if the inflated layout lacks this id.
         */
        val titleView: TextView = view.findViewById<View>(R.id.pref_title) as TextView
        val summaryView: TextView = view.findViewById<View>(R.id.pref_summary) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(item: SubscriptionItem)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SubscriptionItem>() {
            override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean {
                // Rows match by id, so an item whose other fields change keeps its row and is
                // rebound in place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean {
                // Relies on SubscriptionItem's equals to decide whether a matched row needs
                // rebinding.
                return oldItem == newItem
            }
        }
    }
}
