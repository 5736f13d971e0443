/*
 * Pairs a resource href with an integer text length, using plain-class identity equality.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProcessedResource(val href: String, val textLength: Int)
