package com.evsanor.pressreader.android.documents

import app.article.ItemRef

/**
 * Takes the page the reader picks in the document's page sliders to the page view.
 */
class PageSliderListener(private val activity: DocumentReaderActivity) : slider.PageSliderListener {
    override fun onPageSelected(page: ItemRef) {
        if (activity.isFinishing) {
            return
        }
        activity.currentPage = page.pageNumber
        activity.renderView?.setCurrentPage(page, true)
        activity.updateBottomControls()
    }
}
