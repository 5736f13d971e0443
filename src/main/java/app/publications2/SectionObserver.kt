/*
 * Puts successful search results into a section's list: each change is cast to
 * Resource<SearchResultVM>, and only Success sets its newspapers on the UrlPagedList adapter.
 */
package app.publications2

import androidx.lifecycle.Observer
import app.access.Resource
import app.search.SearchResultVM
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

class SectionObserver<T>(private val sectionView: PublicationsSectionView) : Observer<T> {
    override fun onChanged(t: T) {
        val resource = t as Resource<SearchResultVM>
        if (resource is Resource.Success) {
            // Throws NullPointerException when a Success carries no data or no newspapers.
            val newspapers = resource.data?.newspapers!!
            val adapter = sectionView.itemsRecycler.adapter as UrlPagedList
            adapter.setItems(newspapers)
        }
    }
}
