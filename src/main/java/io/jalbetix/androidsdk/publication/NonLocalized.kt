/*
 * Wraps a single string as a LocalizedString, read and written by NonLocalizedJsonAdapter.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass
import io.jalbetix.androidsdk.publication.LocalizedString

@JsonClass(generateAdapter = true)
data class NonLocalized(val value: String): LocalizedString()
