/*
 * Describes a link by its required href plus optional metadata, and every other property defaults
 * to null. alternate and children hold further links, so links can nest recursively.
 */
package io.jalbetix.androidsdk.publication

import io.jalbetix.androidsdk.publication.LocalizedString

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    val href: String,
    val type: String? = null,
    val templated: Boolean? = null,
    val title: String? = null,
    val rel: List<String>? = null,
    val height: Int? = null,
    val width: Int? = null,
    val bitrate: Float? = null,
    val duration: Float? = null,
    val language: List<LocalizedString>? = null,
    val alternate: List<Link>? = null,
    val children: List<Link>? = null
)
