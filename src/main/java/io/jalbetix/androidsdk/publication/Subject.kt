/*
 * Describes one subject: a required localized name plus optional sortAs, code, scheme and links,
 * all nullable.
 */
package io.jalbetix.androidsdk.publication

import io.jalbetix.androidsdk.publication.LocalizedString as MultilingualString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subject(
    val name: MultilingualString,
    val sortAs: String?,
    val code: String?,
    val scheme: String?,
    val links: List<Link>?,
)
