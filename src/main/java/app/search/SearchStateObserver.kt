package app.search

import androidx.lifecycle.Observer
import app.access.Resource
import app.access.data
import com.holamx.ipad.stdviewer.R
import util.getString

/**
 * Works out the articles search state whatever value triggered it: loading while nothing has
 * arrived, a failure for an error or for no articles found, else success.
 */
class SearchStateObserver<T>(private val viewModel: SearchViewModel3) : Observer<T> {
    override fun onChanged(t: T) {
        val result = viewModel.observeArticles().value
        viewModel.errors.setValue(searchStatus(viewModel, result, result?.data?.items.isNullOrEmpty()))
    }
}

/**
 * The state of one search for its status view: Loading while the result is missing or loading
 * with no data, a Failure with the error text (the server error text for a blank one), a Failure
 * naming the query when the search found nothing, else Success.
 */
fun searchStatus(viewModel: SearchViewModel3, result: Resource<*>?, isEmpty: Boolean): Resource<Boolean> {
    if (result == null || result is Resource.Empty || (result is Resource.Loading && result.data == null)) {
        return Resource.Loading(null)
    }
    if (result is Resource.Failure) {
        val message = result.message
        return Resource.Failure(
            if (message.trim().isEmpty()) viewModel.getString(R.string.error_contacting_server) else message,
            false
        )
    }
    if (result is Resource.Success && isEmpty) {
        return Resource.Failure(
            String.format(viewModel.getString(R.string.error_searching), viewModel.getPublicationsQuery()),
            false
        )
    }
    return Resource.Success(true)
}
