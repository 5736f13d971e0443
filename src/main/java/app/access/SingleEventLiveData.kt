package app.access

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This LiveData only calls each observer once per change.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Wrappers are kept here so setValue can flag them and removeObserver can find them by their
     * delegate.
     */
    private val observers = ArraySet<PendingObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        PendingObserver(observer).also { pendingObserver ->
            observers.add(pendingObserver)
            super.observe(owner, pendingObserver)
        }
    }

    /**
     * Removes the given observer, or the first wrapper that delegates to it.
     *
     * @param observer the observer to be removed
     */
    override fun removeObserver(observer: Observer<in T>) {
        // A caller usually passes the raw observer, which is not a stored wrapper, so removal
        // falls back to searching by delegate.
        if (observers.remove<Any?>(observer)) {
            super.removeObserver(observer)
        } else {
            val i = observers.iterator()
            while (i.hasNext()) {
                val wrapper = i.next()
                if (wrapper.observer == observer) {
                    i.remove()
                    super.removeObserver(wrapper)
                    break
                }
            }
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T) {
        // Only wrappers registered at this moment are flagged. An observer added later starts
        // unflagged and does not receive the current value on attach.
        observers.forEach { it.pending = true }
        super.setValue(value)
    }

    class PendingObserver<T>(val observer: Observer<in T>) : Observer<T> {
        var pending = false

        override fun onChanged(t: T) {
            // Clearing the flag drops any repeat delivery of the same value, such as on lifecycle
            // restart.
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }
}
