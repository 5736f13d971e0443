/*
 * Declares what a catalog screen's view model exposes: LiveData for the tab, Resource-wrapped
 * publication and search lists, screen state, errors, navigation and the selected publication,
 * plus query and isOffline read directly. Callers act through refresh, reload, search, favorite
 * toggling and close.
 */
package app.catalog4

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.evsanor.pressreader.android.core.catalog.Newspaper
import app.access.ErrorEvent
import app.access.Resource
import app.imageloader.CoverRequestFactory
import ui.onboarding.OnboardingItem

interface CatalogViewModel {
    val tab: LiveData<CatalogTab>
    val publications: LiveData<Resource<List<OnboardingItem<*>>>>
    val searchResults: LiveData<Resource<List<OnboardingItem<*>>>>
    val screenState: LiveData<ScreenState>
    val query: String
    val error: LiveData<ErrorEvent>
    val navigationEvents: LiveData<NavigationEvent>
    val selectedPublication: LiveData<Newspaper>
    val isOffline: Boolean

    fun isFavorite(publication: Newspaper): Boolean
    fun refresh()
    fun reload()
    fun search(query: String)
    fun close()

    fun setFavorite(favorite: Boolean, publication: Newspaper)
    fun openPublication(activity: Activity, requestFactory: CoverRequestFactory, callback: (Bitmap) -> Unit)

    /**
     * Loading and Inactive are plain classes, so two separate instances never compare equal, while
     * Active is a data class whose instances are equal whenever their isEditMode flags match.
     */
    sealed class ScreenState {
        class Loading : ScreenState()
        class Inactive(val isEditMode: Boolean) : ScreenState()
        data class Active(val isEditMode: Boolean) : ScreenState()
    }

    sealed class NavigationEvent {
        data class Finish(val destination: String, val isSkipped: Boolean) : NavigationEvent()
    }

    enum class CatalogTab(val value: Int) {
        Publications(0),
        PublicationsSearch(1)
    }
}
