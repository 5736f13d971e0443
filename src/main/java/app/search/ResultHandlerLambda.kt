package app.search

import androidx.lifecycle.Observer
import app.access.Resource

/** Sets the loading flag: true while the articles, publications or interests search is loading. */
class ResultHandlerLambda<T>(private val viewModel: SearchViewModel3) : Observer<T> {
    override fun onChanged(t: T) {
        val loading = viewModel.observeArticles().value is Resource.Loading ||
            viewModel.observePublications().value is Resource.Loading ||
            viewModel.interestsState.value is Resource.Loading
        viewModel.loadingState.setValue(loading)
    }
}
