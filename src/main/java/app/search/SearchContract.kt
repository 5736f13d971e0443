package app.search

import androidx.lifecycle.LiveData

/**
 * Contract for a screen that can refresh and reports its loading flag and view state.
 */
interface SearchContract {
    fun refresh()
    fun isLoading(): LiveData<Boolean>
    fun viewState(): LiveData<ViewState>

    sealed class ViewState {
        class Default : ViewState()
    }
}
