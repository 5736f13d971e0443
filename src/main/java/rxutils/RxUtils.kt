package rxutils

import app.access.Resource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Calls [action] once with the first value that is a result or an error (not loading, not empty),
 * then stops listening. The subscription is kept in [disposables], so clearing them cancels it.
 */
fun <T> Observable<Resource<T>>.runOnLoadedOrError(disposables: CompositeDisposable, action: (Resource<T>) -> Unit) {
    disposables.add(
        filter { it is Resource.Success<*> || it is Resource.Failure<*> }
            .take(1)
            .subscribe { action(it) }
    )
}
