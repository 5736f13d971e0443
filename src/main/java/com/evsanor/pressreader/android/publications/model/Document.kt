/*
 * Moshi-generated models for a document's metadata: an optional thumbnail and a list of formats,
 * each carrying content details and per-page sizes and image ids. Only id, title, and each page's
 * number and size are required; every other field is nullable.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Document(
    val id: Int,
    val title: String,
    val language: String?,
    val readingDirection: String?,
    val ownerId: Int?,
    val thumbnail: Thumbnail?,
    val formats: List<Format>?
) {
    @JsonClass(generateAdapter = true)
    data class Thumbnail(
        val width: Int?,
        val height: Int?,
        val imageId: String?
    )

    @JsonClass(generateAdapter = true)
    data class Format(
        val contentType: String?,
        val contentId: String?,
        val contentLength: Int?,
        val pages: List<Page>?
    ) {
        @JsonClass(generateAdapter = true)
        data class Page(
            val pageNumber: Int,
            val width: Int,
            val height: Int,
            val imageId: String?
        )
    }
}
