package app.home3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.di.AppContainer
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

    /** How many thumbnails fit across the screen. */
    val visibleItems: BehaviorSubject<Int> = BehaviorSubject.create()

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
        return jk.p_2.from(loadItems().toObservable())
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
