package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.access.Resource
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter

/**
 * Recomputes whether the results are ready to show: a query is typed and, on the Articles page,
 * its articles search has been submitted (the articles result is no longer empty). The other
 * pages search as the text is typed.
 */
class ReadyObserver<T>(
    private val target: MediatorLiveData<Boolean>,
    private val viewModel: SearchViewModel3,
    private val source: LiveData<*>
) : Observer<T> {
    override fun onChanged(t: T) {
        val articles = viewModel.observeArticles().value
        val submitted = articles != null && articles !is Resource.Empty
        val ready = viewModel.queryFlag.value == true &&
            (viewModel.search.value != SearchPagerAdapter.SearchCategory.Articles || submitted)
        if (target.value != ready) {
            target.setValue(ready)
        }
    }
}
