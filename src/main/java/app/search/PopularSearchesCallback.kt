package app.search

import app.access.Resource
import app.catalog.filters.SearchItem

/** Hands the popular searches, loaded or failed, to the search view model's feed items. */
class PopularSearchesCallback(private val viewModel: SearchViewModel3) :
    vl.l_2<Resource<List<SearchItem>>, Unit>, functions.BitmapCallback<Resource<List<SearchItem>>, Unit> {

    override fun i(result: Resource<List<SearchItem>>) {
        viewModel.handleInterestsResult(result)
    }

    override fun invoke(result: Resource<List<SearchItem>>) = i(result)
}
