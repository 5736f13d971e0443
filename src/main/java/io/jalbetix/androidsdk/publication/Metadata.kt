/*
 * Holds one publication's descriptive metadata as an immutable value: a required title and
 * optional identifiers, dates, languages, contributor lists by role, subjects, reading direction,
 * duration, page count and series membership. MetadataJsonAdapter turns JSON objects into this
 * class and back, one key per property.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass
import io.jalbetix.androidsdk.publication.LocalizedString
import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class Metadata(
    val title: LocalizedString,
    val subtitle: LocalizedString?,
    val identifier: String?,
    @JsonName(name = "@type")
    val type: String?,
    val published: String?,
    val modified: String?,
    val language: List<String>?,
    val sortAs: String?,
    val author: List<Contributor>?,
    val translator: List<Contributor>?,
    val editor: List<Contributor>?,
    val artist: List<Contributor>?,
    val illustrator: List<Contributor>?,
    val letterer: List<Contributor>?,
    val penciler: List<Contributor>?,
    val colorist: List<Contributor>?,
    val inker: List<Contributor>?,
    val narrator: List<Contributor>?,
    val contributor: List<Contributor>?,
    val publisher: List<Contributor>?,
    val imprint: List<Contributor>?,
    val subject: List<Subject>?,
    val readingProgression: String?,
    val description: String?,
    val duration: Float?,
    val numberOfPages: Int?,
    val abridged: Boolean?,
    val belongsTo: BelongsTo?,
)
