package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData that combines the latest values of this one and [other] through [merger]; it
 * updates whenever either of them changes.
 */
fun <A, B, R> LiveData<A>.merge(other: LiveData<B>, merger: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { a -> result.value = merger(a, other.value) }
    result.addSource(other) { b -> result.value = merger(this.value, b) }
    return result
}
