/*
 * Holds a parsed publication: metadata, the required links, readingOrder and toc lists, and
 * optional lists that may be null. The @Json names map two properties to keys prefixed with "fp:".
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Publication(
    val metadata: Metadata,
    val links: List<Link>,
    val readingOrder: List<Link>,
    val resources: List<Link>?,
    val toc: List<Link>,
    val pageList: List<Link>?,
    val landmarks: List<Link>?,
    val loa: List<Link>?,
    val loi: List<Link>?,
    val lot: List<Link>?,
    val lov: List<Link>?,
    @Json(name = "fp:processedResources") val processedResources: List<ProcessedResource>?,
    @Json(name = "fp:positionList") val positionList: List<Locator>?,
)
