package nd

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.holamx.ipad.stdviewer.R
import filters.CommonFilter

/**
 * Makes and fills the button of one filter; showIcon keeps the button's image, otherwise only the
 * title shows.
 */
class FilterItemFactory(private val context: Context, private val showIcon: Boolean) {

    fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.filter_button, parent, false)

    fun bind(view: View, filter: CommonFilter) {
        view.findViewById<TextView>(R.id.title)?.text = filter.title
        view.findViewById<ImageView>(R.id.image)?.visibility = if (showIcon) View.VISIBLE else View.GONE
    }
}
