/*
 * Pairs two optional contributor lists, series and collection, for JSON mapping.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelongsTo(
    val series: List<Contributor>?,
    val collection: List<Contributor>?
)
