package app.search

import androidx.lifecycle.LiveData

/**
 * Contract for a screen that can refresh and reports its loading flag and view state.
 */
interface SearchContract {
    fun loadCurrentService()
    fun getLoading(): LiveData<Boolean>
    fun getViewState(): LiveData<ViewState>

    sealed class ViewState {
        class Default : ViewState()
    }
}
