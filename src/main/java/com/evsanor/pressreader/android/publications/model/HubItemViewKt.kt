/*
 * Converts hub model items into items for the view. Each featured item is routed by its hot-spot
 * type to a newspaper view, a document view or an empty placeholder, and plain newspaper items are
 * wrapped one for one. A featured publication becomes a catalog Newspaper that copies its cid,
 * title, latest issue date and first-page size.
 */
@file:JvmName("HubItemViewKt")

package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.Newspaper

fun List<HubItem.FeaturedContent>.featuredContentToHubItemView(): List<HubItemView.FeaturedContent<out HubItem>> =
    this.map {
        when (it.content.type) {
            FeaturedContent.FeaturedContentHotSpotType.PUBLICATION -> {
                // The cast depends on the type tag matching the content's class; a mismatch throws
                // ClassCastException.
                val cnt = it.content as FeaturedContent.FeaturedContentPublication
                HubItemView.FeaturedContentNewspaper(
                    HubItem.Newspaper(
                        cnt.data.toNewspaper(), true, true, true
                    )
                )
            }

            FeaturedContent.FeaturedContentHotSpotType.DOCUMENT -> {
                val cnt = it.content as FeaturedContent.FeaturedContentDocument
                HubItemView.FeaturedContentDocument(
                    HubItem.FeaturedDocumentItem(
                        cnt.data.toFeaturedDocument()
                    )
                )
            }

            FeaturedContent.FeaturedContentHotSpotType.EMPTY -> {
                HubItemView.FeaturedContentPlaceholder()
            }
        }
    }

fun Document.toFeaturedDocument() = FeaturedDocument(data = this)

fun List<HubItem.Newspaper>.toHubItemViewPublications() = this.map { HubItemView.Publication(it) }

fun FeaturedPublication.toNewspaper() = Newspaper().also {
    it.cid = cid
    it.title = displayName
    it.issueDate = latestIssue?.issueDate
    // With no latest issue or first page, height and width fall back to 0, not null.
    it.height = latestIssue?.firstPage?.height ?: 0
    it.width = latestIssue?.firstPage?.width ?: 0
}
