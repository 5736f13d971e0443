package app.home3

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import io.reactivex.functions.Consumer

/**
 * Once the selected items are deleted and the library reloaded, leaves edit mode and tells the
 * views the selection is now empty.
 */
class DeleteObserver(private val viewModel: LibraryViewModel) : Consumer<List<MyLibraryItem>> {
    override fun accept(items: List<MyLibraryItem>) {
        viewModel.editMode = false
        viewModel.editModeSubject.onNext(false)
        viewModel.selectionSubject.onNext(viewModel.selectedItems)
    }
}
