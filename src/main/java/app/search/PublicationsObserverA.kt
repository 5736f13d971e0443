/*
 * Recomputes the merged publications value on any change of its source, ignoring the new value and
 * reading both sources again through combinePublications.
 */
package app.search

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.access.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsObserverA(
    val liveData: MediatorLiveData<Resource<PublicationsSearchResult>>,
    val viewModel: SearchViewModel3
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        liveData.setValue(SearchViewModel3.combinePublications(viewModel))
    }
}
