package reader

import app.article.ItemRef
import com.evsanor.pressreader.android.documents.DocumentReaderActivity
import toc.TocPopup

/**
 * Opens the section the reader picked in the table of contents at its first page.
 */
class TocActionListener(private val activity: DocumentReaderActivity) : TocPopup.SectionListener {

    override fun onSectionSelected(startPage: ItemRef?) {
        if (startPage == null) return
        activity.mItem.setCurrentPageNumber(startPage.pageNumber)
        activity.ensurePageRendered(startPage.pageNumber)
    }
}
