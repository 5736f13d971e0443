package app.issuelist

import android.content.Context
import app.rx.EventBus
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import app.document.DocumentLibraryItem
import gl.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import jk.Observable
import io.reactivex.disposables.CompositeDisposable
import stateevents.LibraryItemState

/**
 * A downloaded My Library issue as a thumbnail cell. It follows the library's edit mode (whether
 * cells show as selectable) and the state events the event bus carries for this issue; a long
 * press posts the issue, selected, to the bus.
 */
class DownloadedLibraryItem(
    val metadata: MyLibraryItem,
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    val editModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
) : OpenItemAction(
    metadata, subscription, baseUrl, width, height,
    false, false, false, NewspaperFilter.FilterMode.Downloaded
) {

    /** State events for this issue, delivered on the main thread. */
    val itemEventSubject: Observable<LibraryItemState> = Observable.from(
        EventBus.ofType(LibraryItemState::class.java)
            .filter { isThisIssue(it.item) }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
    )

    /** Documents match by cid only; issues also by issue date. */
    private fun isThisIssue(item: MyLibraryItem?): Boolean {
        if (item == null) return false
        if (item is DocumentLibraryItem) return item.cid == metadata.cid
        return item.cid == metadata.cid && item.issueDate == metadata.issueDate
    }

    /** A downloaded issue is read from the library (offline too), not shown in the catalogue. */
    override fun open(context: Context, openInCatalog: Boolean) {
        super.open(context, false)
    }

    /** Puts this issue on the event bus as a selected library item. */
    fun postDownloadRequest() {
        EventBus.sendEvent(LibraryItemState(metadata))
    }
}
