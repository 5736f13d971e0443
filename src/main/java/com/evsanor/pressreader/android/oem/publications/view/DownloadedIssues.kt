package com.evsanor.pressreader.android.oem.publications.view

import app.account3.ServiceLookup
import app.catalog2.ImageUrlService
import app.home3.LibraryViewModel
import app.issuelist.DownloadedLibraryItem
import app.issuelist.IssueItem
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The downloaded issue at position as a cover cell: sized as the model measured it, its image
 * from the current service's image server, following the library's edit mode; its downloads are
 * held by the adapter's subscription. Delivered on the main thread.
 */
fun DownloadedView.DownloadsAdapter.singleIssue(
    model: LibraryViewModel,
    items: List<MyLibraryItem>,
    position: Int
): jk.Observable<IssueItem> {
    val service = ServiceLookup.currentService("ServiceLocator.getInstance()")
    val baseUrl: Single<String> = if (service != null) ImageUrlService.forService(service) else Single.just("")
    return jk.p_2.from(
        baseUrl.map<IssueItem> { url ->
            DownloadedLibraryItem(items[position], subscription, url, model.thumbnailWidth, model.thumbnailHeight, model.editModeSubject)
        }.toObservable().observeOn(AndroidSchedulers.mainThread())
    )
}
