/*
 * Reads and writes NonLocalized as a JSON object with one "value" key holding a string, e.g.
 * NonLocalized("Preface") ↔ {"value":"Preface"}. The string adapter is looked up once at
 * construction and reused on every call.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class NonLocalizedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonLocalized>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")
    private val valueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NonLocalized)"
    }

    /**
     * Unknown keys are skipped, and a repeated "value" keeps its last string. A JSON null fails at
     * once, while a missing key fails after the closing brace. Both raise a JsonDataException
     * labelled with property "value__" and key "value".
     */
    override fun fromJson(reader: JsonReader): NonLocalized {
        reader.beginObject()
        var value_: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value_ = valueAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw JsonErrors.unexpectedNull(
                            "value__",
                            "value", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (value_ == null) {
            throw JsonErrors.missingProperty("value__", "value", reader)
        }
        return NonLocalized(
            value = value_
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: NonLocalized?
    ) {
        // Null input is refused; wrap this adapter with nullSafe() to write a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
