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
    // The same three members under the names the view model and the hub controller use.
    fun loadCurrentService()
    fun getLoading(): LiveData<Boolean>
    fun getViewState(): LiveData<ViewState>
    fun loadData()
    fun catalogLiveData(): LiveData<Boolean>
    fun stateLiveData(): LiveData<ViewState>
}
