/*
 * Describes a contributor by a required localized name plus an optional identifier, sort key,
 * roles and links.
 */
package io.jalbetix.androidsdk.publication

import io.jalbetix.androidsdk.publication.LocalizedString

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Contributor(
    val name: LocalizedString,
    val identifier: String?,
    val sortAs: String?,
    val role: List<String>?,
    val links: List<Link>?
)
