package app.search

import androidx.arch.core.util.Function
import app.access.Resource
import app.access.data
import app.model.Interest

/** The interests search state from the interests found: loading, failure or success. */
class SearchStateMapper(private val viewModel: SearchViewModel3) : Function<Resource<List<Interest>>, Resource<Boolean>> {
    override fun apply(input: Resource<List<Interest>>?): Resource<Boolean> =
        searchStatus(viewModel, input, input?.data.isNullOrEmpty())
}
