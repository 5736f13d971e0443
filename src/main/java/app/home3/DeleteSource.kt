package app.home3

import io.reactivex.functions.Action

/**
 * Deletes the library items selected in the view model (their files and records) and empties the
 * selection; run as the action of a Completable, which completes when all are deleted.
 */
class DeleteSource(private val viewModel: LibraryViewModel) : Action {
    override fun run() {
        for (item in viewModel.selectedItems.toList()) {
            item.deleteItem()
        }
        viewModel.selectedItems.clear()
    }
}
