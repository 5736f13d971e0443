package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

/**
 * Only href is required; the other fields default to null.
 */
@JsonClass(generateAdapter = true)
data class Locator (
  val href: String,
  val type: String? = null,
  val title: String? = null,
  val locations: Location? = null,
  val text: Text? = null,
  val resourceSize: Int? = null,
  val publicationSize: Int? = null
)
