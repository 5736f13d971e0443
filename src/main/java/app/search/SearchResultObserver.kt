/*
 * Turns the current article and publication search results of a SearchViewModel3 into one Boolean
 * status on its followedLive. Whenever any observed value changes, it ignores the emitted value
 * and re-reads both results, then decides between failure, "nothing found", success and loading.
 * It writes followedLive directly, so it must run on the thread that LiveData.setValue allows.
 */
package app.search

import androidx.lifecycle.Observer
import app.image.AppUtils
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.access.Resource
import app.access.data
import util.getString

 class SearchResultObserver<T> (
    private val viewModel: SearchViewModel3
 ) : Observer<T> {
     /**
      * The argument t is not used; only the two results read below decide what is published.
      */
     override fun onChanged(t: T) {
         val result: Resource<ArticlesSearchResult>? = viewModel.observeArticles().value
         val result2: Resource<PublicationsSearchResult>? = viewModel.observePublications().value

         // A result counts as empty when it is missing, explicitly Empty, or still loading with no
         // data yet. For example, Loading with null data is empty, but Loading that still holds
         // earlier data is not.
         val emptyResult1 = result == null ||
                 result is Resource.Empty ||
                 (AppUtils.isLoading(result) && result.data == null)
         val emptyResult2 = result2 == null ||
                 result2 is Resource.Empty ||
                 (AppUtils.isLoading(result2) && result2.data == null)

         // Order matters: a publications failure is checked first, so it wins over any article
         // data once either side is non-empty.
         when {
             (!emptyResult1 || !emptyResult2) &&
                     result2 != null && AppUtils.isFailure(result2) -> {
                 val msg = (result2 as Resource.Failure<*>).message!!

                 viewModel.followedLive.setValue(
                     Resource.Failure<Boolean>(
                         if (msg.trim().isEmpty()) {
                             // A blank or whitespace-only server message is replaced with a
                             // generic error text.
                             viewModel.getString(R.string.error_contacting_server)
                         } else {
                             msg
                         },
                         false
                     )
                 )
             }
             (!emptyResult1 || !emptyResult2) -> {
                 // A successful publications search with no newspapers is reported as a failure,
                 // with the query formatted into the error text.
                 if (result2 != null && AppUtils.isSuccess(result2) &&
                     result2.data?.newspapers?.data.isNullOrEmpty()) {
                     viewModel.followedLive.setValue(
                         Resource.Failure<Boolean>(
                             String.format(
                                 viewModel.getString(R.string.error_searching),
                                 viewModel.getPublicationsQuery()
                             ),
                             false
                         )
                     )
                 } else {
                     // Both sides are not empty, so either result has usable content or the
                     // publications search is not a success.
                     viewModel.followedLive.setValue(Resource.Success(true))
                 }
             }
             else -> viewModel.followedLive.setValue(Resource.Loading<Boolean>(null))
         }
     }
 }
