package app.publications

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * A screen that hosts the catalog and opens what a filter picked in it points to.
 */
interface CatalogListener {
    /** Opens the publication or the catalog page the filter names. */
    fun openFilter(filter: NewspaperFilter, view: View)

    /** Shows the publications that match the filter. */
    fun showFilterResults(filter: NewspaperFilter, view: View)
}
