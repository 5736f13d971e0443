/*
 * Reacts to one LibraryItemState change by refreshing the document reader, and does nothing if the
 * activity is finishing or lacks a render view or an article index. A PdfRange tag near the
 * current page either restores page state, when complete and selected, or refreshes the logo
 * progress. Otherwise, state is restored when count is 128 or when a neighbouring page is not
 * loaded in pdfController, and count 128 also refreshes the page slider.
 */
package app.reader

import com.evsanor.pressreader.android.documents.DocumentReaderActivity
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView
import ep.odyssey.PdfRange
import stateevents.LibraryItemState
import kotlin.math.max
import kotlin.math.min

class PageUpdateTask(private val readerActivity: DocumentReaderActivity, private val request: LibraryItemState) : Runnable {

    override fun run() {
        if (!readerActivity.isFinishing) {
            if (readerActivity.renderView == null) {
                return
            }
            if (DocumentReaderActivity.requireItem(readerActivity).articleIndex == null) {
                return
            }

            val renderPage = request.tag
            if (renderPage is PdfRange) {
                val item = DocumentReaderActivity.requireItem(readerActivity)
                val pageStart = item.currentPageNumber
                val pageEnd = item.currentPageNumber
                // pageStart and pageEnd are both the current page, so the range must touch
                // current±1. With current page 5, the range 3..4 matches (4 ≤ 4) but 1..3 does
                // not.
                if (pageStart - 1 <= renderPage.end && renderPage.start <= pageEnd + 1) {
                    // Full progress on the selected item restores the page state. Anything less
                    // only redraws the logo progress on the current view, which is cast to
                    // NewspaperRenderView.
                    if (renderPage.progress >= 100 && request.selected) {
                        DocumentReaderActivity.restorePageState(readerActivity)
                    } else {
                        (readerActivity.viewSwitcher!!.currentView as NewspaperRenderView).refreshLogoProgress()
                    }
                }
                // A PdfRange tag never reaches the loaded-page check or the slider refresh.
                return
            }

            var needUpdate = request.count == 128
            if (!needUpdate) {
                val controller = readerActivity.pdfController
                if (controller != null) {
                    val item = DocumentReaderActivity.requireItem(readerActivity)
                    // Pages around the current one; any page not loaded yet triggers an update.
                    val pageRange = IntRange(max(1, item.currentPageNumber - 1), min(item.currentPageNumber + 1, item.pageCount))
                    for (page in pageRange) {
                        if (!controller.isPageLoaded(page)) {
                            needUpdate = true
                            break
                        }
                    }
                }
            }
            if (needUpdate) {
                DocumentReaderActivity.restorePageState(readerActivity)
            }
            // Count 128 has already forced the restore above. Here it also refreshes the slider,
            // using mItem directly and only when an article index exists.
            if (request.count == 128) {
                val item = readerActivity.mItem
                if (item.articleIndex != null) {
                    readerActivity.pageSlider?.refresh(item)
                }
            }
        }
    }

}
