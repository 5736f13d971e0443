package app.home3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di.AppContainer
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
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

    val downloadedItems = MutableLiveData<List<MyLibraryItem>>()

    /** How many thumbnails fit across the screen. */
    val visibleItems = MutableLiveData<Int>()

    @JvmField
    val disposables = CompositeDisposable()

    /** The library's items that can be read offline, newest first. */
    fun loadItems(): Single<List<MyLibraryItem>> = Single.fromCallable {
        val items = AppContainer.getInstance().myLibrary.itemsCopy
            .filter { it.isAvailableOffline }
            .sortedByDescending { it.issueDate }
        allItems = items
        selectedItems.retainAll(items)
        downloadedItems.postValue(items)
        items
    }

    /** [loadItems], also working out how many cells of the given width fit on the screen. */
    fun loadItems(cellWidth: Int, screenWidth: Int, screenHeight: Int): jk.p_2<List<MyLibraryItem>> {
        visibleItems.postValue(if (cellWidth > 0) maxOf(1, screenWidth / cellWidth) else 1)
        thumbnailWidth = cellWidth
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

    /** The width of a downloaded issue's cell, from the last [loadItems] call; 0 until then. */
    var thumbnailWidth = 0

    /** The cell height for [thumbnailWidth], in the proportions of a publication cell. */
    val thumbnailHeight: Int
        get() {
            val resources = getApplication<Application>().resources
            val cellWidth = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
            val cellHeight = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            return if (cellWidth > 0) thumbnailWidth * cellHeight / cellWidth else cellHeight
        }

    /**
     * How many cells the downloads list shows now, as its view counts them after a layout; each
     * count also becomes [visibleItems].
     */
    val visibleCount: BehaviorSubject<Int> = BehaviorSubject.create<Int>().also { counts ->
        disposables.add(counts.subscribe { visibleItems.postValue(it) })
    }
}
