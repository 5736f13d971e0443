package app.search

import app.access.Resource
import app.catalog.filters.SearchItem

/** Hands the popular searches, loaded or failed, to the search view model's feed items. */
class PopularSearchesCallback(private val viewModel: SearchViewModel3) :
    Function1<Resource<List<SearchItem>>, Unit> {

    override fun invoke(result: Resource<List<SearchItem>>) {
        viewModel.handleInterestsResult(result)
    }
}
