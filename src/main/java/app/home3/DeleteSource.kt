package app.home3

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Deletes the library items selected in the view model (their files and records) and empties the
 * selection; completes when all are deleted.
 */
class DeleteSource(private val viewModel: LibraryViewModel) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        for (item in viewModel.selectedItems.toList()) {
            item.deleteItem()
        }
        viewModel.selectedItems.clear()
        emitter.onComplete()
    }
}
