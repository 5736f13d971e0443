/*
 * Reports how many list rows are visible to the owner's presenter. It requires a
 * LinearLayoutManager, because the cast throws otherwise.
 */
package com.evsanor.pressreader.android.oem.publications.view

import androidx.recyclerview.widget.LinearLayoutManager

class VisibleRangeUpdater(private val owner: DownloadedView) : Runnable {

    override fun run() {
        val recyclerView = owner.recycler
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // Both positions are -1 when nothing is laid out; visible rows 3 to 7 give a count of 5.
        if (first != -1 && last != -1) {
            owner.presenter.visibleCount.onNext(last - first + 1)
        }
    }
}
