package app.search

import app.access.Resource
import app.interests.sync.InterestsRepository
import app.model.Interest

/** Publishes a page of found interests; more pages are expected while a page is full. */
class InterestsConsumer(
    val repository: InterestsRepository,
    val viewModel: SearchViewModel3,
    query: String
) : io.reactivex.functions.Consumer<List<Interest>> {

    override fun accept(interests: List<Interest>) {
        val liveData = viewModel.interestsState
        // Requires an existing interests state, which searchInterests sets to Loading first.
        liveData.value!!
        // A full page implies more may follow. A shorter page ends paging.
        val hasMore = interests.size >= repository.pageSize
        liveData.setValue(Resource.Success(interests, hasMore))
    }
}
