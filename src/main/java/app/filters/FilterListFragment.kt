/*
 * Inflates the filter layout, sets the title from args, and closes on the close icon or the
 * background. It fills a RecyclerView from the "filters" list through the inner adapter. A tap on
 * a row goes to onFilterPicked.
 */
package app.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.BaseController
import app.publications.PublicationsBaseController
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.holamx.ipad.stdviewer.R

/**
 * Dialog screen listing publication filters under a title (args "title" and the parcelable list
 * "filters"). Picking one closes the dialog and hands the filter to the target publications
 * screen, which opens it; closing it without a pick leaves the target as it was.
 */
class FilterListFragment(args: Bundle?) : BaseController(args) {

    constructor() : this(null as Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.publications_filter_view, container, false)
        view.findViewById<TextView>(R.id.title).text = args.getString("title")
        view.findViewById<View>(R.id.close_icon).setOnClickListener { finish() }
        // A tap on the background outside the list closes the screen, like the close icon.
        view.findViewById<View>(R.id.publications_filter_view_background).setOnClickListener { finish() }
        // A missing "filters" entry gives an empty list, so the screen shows the title and no
        // rows.
        val filters: List<NewspaperFilter> = args.getParcelableArrayList<NewspaperFilter>("filters") ?: emptyList()
        view.findViewById<RecyclerView>(R.id.publications_filter_items_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FilterAdapter(filters)
        }
        return view
    }

    private fun onFilterPicked(filter: NewspaperFilter) {
        // The target is taken before finish() and used after it. A target that is missing or is
        // not a PublicationsBaseController gets nothing; the dialog still closes.
        val target = targetController as? PublicationsBaseController
        finish()
        target?.openFilter(filter, null)
    }

    private inner class FilterAdapter(val filters: List<NewspaperFilter>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Rows use the platform's simple_list_item_1, whose root view is a TextView;
         * onBindViewHolder casts itemView to it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun getItemCount(): Int = filters.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val filter = filters[position]
            (holder.itemView as TextView).text = filter.title
            // The listener is set again on each bind, so a recycled row reports the filter now at
            // its position.
            holder.itemView.setOnClickListener { onFilterPicked(filter) }
        }
    }
}
