package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.access.Resource

/**
 * Recomputes whether the results are ready to show: a query is typed and its articles search has
 * been submitted (the articles result is no longer empty).
 */
class ReadyObserver<T>(
    private val target: MediatorLiveData<Boolean>,
    private val viewModel: SearchViewModel3,
    private val source: LiveData<*>
) : Observer<T> {
    override fun onChanged(t: T) {
        val articles = viewModel.observeArticles().value
        val ready = viewModel.queryFlag.value == true && articles != null && articles !is Resource.Empty
        if (target.value != ready) {
            target.setValue(ready)
        }
    }
}
