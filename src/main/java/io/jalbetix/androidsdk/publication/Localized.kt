package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass
import io.jalbetix.androidsdk.publication.LocalizedString

/** This class represents a localized string.
 * [entries]  Dictionary of <language, value> items
 */
@JsonClass(generateAdapter = true)
data class Localized(val entries: Map<String, String>) : LocalizedString()
