/*
 * Reads and writes TokenData as a JSON object with "iss" and "exp" keys through Moshi. Each value
 * goes to the String or Long adapter taken from the Moshi instance at construction. fromJson
 * collects both fields in one pass and builds TokenData only after the object closes. toJson
 * writes them in fixed order.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TokenDataJsonAdapter(moshi: Moshi) : JsonAdapter<TokenData>() {
    /**
     * Key order matters: selectName returns 0 for "iss" and 1 for "exp", matching the when
     * branches below.
     */
    private val options = JsonReader.Options.of("iss", "exp")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
        "iss")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(),
        "exp")

    override fun toString(): String = "GeneratedJsonAdapter(TokenData)"

    override fun fromJson(reader: JsonReader): TokenData {
        var issuer: String? = null
        var expiration: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    issuer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iss",
                        "iss", reader)
                }

                1 -> {
                    expiration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp",
                        "exp", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missing keys throw here. An explicit
        // JSON null has already thrown inside the loop.
        if (issuer == null) {
            throw Util.missingProperty("iss", "iss", reader)
        }
        if (expiration == null) {
            throw Util.missingProperty("exp", "exp", reader)
        }
        return TokenData(issuer, expiration)
    }

    override fun toJson(writer: JsonWriter, value: TokenData?) {
        // A null TokenData is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iss")
        stringAdapter.toJson(writer, value.iss)
        writer.name("exp")
        longAdapter.toJson(writer, value.exp)
        writer.endObject()
    }
}
