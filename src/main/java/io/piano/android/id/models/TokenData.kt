/*
 * Holds a token's issuer and expiration, with a Moshi-generated JSON adapter.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TokenData(val iss: String, val exp: Long)
