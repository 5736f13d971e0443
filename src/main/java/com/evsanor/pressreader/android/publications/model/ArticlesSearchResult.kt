/*
 * Holds the feed items matched by a query, with their starting offset.
 */
package com.evsanor.pressreader.android.publications.model

import feed.items.FeedItem

data class ArticlesSearchResult(
    val items: List<FeedItem>?,
    val startOffset: Int,
    val query: String
)
