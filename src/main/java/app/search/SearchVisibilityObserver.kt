package app.search

import androidx.lifecycle.Observer
import app.access.data

/**
 * Works out the publications search state whatever value triggered it, as the articles one is
 * worked out: loading, failure (an error or no publications found) or success.
 */
class SearchVisibilityObserver<T>(private val viewModel: SearchViewModel3) : Observer<T> {
    override fun onChanged(t: T) {
        val result = viewModel.observePublications().value
        viewModel.saved.setValue(searchStatus(viewModel, result, result?.data?.newspapers?.data.isNullOrEmpty()))
    }
}
