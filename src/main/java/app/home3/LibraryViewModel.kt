package app.home3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.di.AppContainer
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import gl.BehaviorSubject
import persistence.DateFormatHolder

/**
 * The downloaded issues of My Library: the list shown, the edit mode with its selection, and the
 * keep (lock) and reload actions on the selection.
 */
class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var editMode = false

    @JvmField
    val editModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The same stream as [editModeSubject]. */
    val editModeRelay: BehaviorSubject<Boolean>
        get() = editModeSubject

    @JvmField
    val selectedItems: MutableSet<MyLibraryItem> = LinkedHashSet()

    val selectionSubject: BehaviorSubject<Set<MyLibraryItem>> = BehaviorSubject.create()

    /** The items of the last load. */
    var allItems: List<MyLibraryItem> = emptyList()

    val downloadedItems: BehaviorSubject<List<MyLibraryItem>> = BehaviorSubject.create()

    /** The size of a downloaded issue's cover cell, measured by the last [loadItems]; 0 before. */
    var thumbnailWidth = 0
    var thumbnailHeight = 0

    /** How many thumbnails fit across the screen. */
    val visibleItems: BehaviorSubject<Int> = BehaviorSubject.create()

    /** The same stream as [visibleItems], under the name the downloads list publishes to. */
    val visibleCount: BehaviorSubject<Int>
        get() = visibleItems

    @JvmField
    val disposables = CompositeDisposable()

    /** The library's items that can be read offline, newest first. */
    fun loadItems(): Single<List<MyLibraryItem>> = Single.fromCallable {
        val items = AppContainer.getInstance().myLibrary.itemsCopy
            .filter { it.isAvailableOffline }
            .sortedByDescending { it.issueDate }
        allItems = items
        selectedItems.retainAll(items)
        downloadedItems.onNext(items)
        items
    }

    /** [loadItems], also working out how many cells of the given width fit on the screen. */
    fun loadItems(cellWidth: Int, screenWidth: Int, screenHeight: Int): jk.p_2<List<MyLibraryItem>> {
        visibleItems.onNext(if (cellWidth > 0) maxOf(1, screenWidth / cellWidth) else 1)
        // A cover keeps the proportions of a publication cell without its title bar.
        val resources = getApplication<Application>().resources
        val coverHeight = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height) -
            ThumbnailView.controlPanelHeight(getApplication(), false)
        thumbnailWidth = cellWidth
        thumbnailHeight = cellWidth * coverHeight / resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        // The downloads list sizes itself to one cover from this saved height.
        AppContainer.getInstance().preferences.defaultPrefs.edit().putInt("publications_last_calculated_height", thumbnailHeight).apply()
        // Follows later loads too, such as the reload after a delete.
        return jk.p_2.from(loadItems().flatMapObservable { downloadedItems })
    }

    /** Keeps (or stops keeping) the selected items through cleanups, and saves that. */
    fun setLocked(locked: Boolean) {
        for (item in selectedItems) {
            item.preventCleanup = locked
            DateFormatHolder.persist(item)
        }
        selectionSubject.onNext(selectedItems)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
