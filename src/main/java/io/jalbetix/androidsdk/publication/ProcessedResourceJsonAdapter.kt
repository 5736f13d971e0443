/*
 * Reads and writes ProcessedResource as a JSON object with a string "href" and an integer
 * "textLength", both required. fromJson gathers them in any key order, skips unknown keys and
 * checks both after the closing brace. toJson always writes href first, then textLength.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class ProcessedResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProcessedResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "textLength")
    private val hrefAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")
    /**
     * The primitive int type selects Moshi's built-in int adapter. That adapter does not accept
     * null and rejects fractional or out-of-range numbers, so a JSON null for textLength fails
     * inside this adapter's own read.
     */
    private val textLengthAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "textLength")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProcessedResource)"
    }

    /**
     * Example: {"href":"ch1.xhtml","textLength":1200,"extra":true} yields href "ch1.xhtml" and
     * textLength 1200, with "extra" skipped. {"href":"ch1.xhtml"} fails with a missing-property
     * JsonDataException for textLength.
     */
    override fun fromJson(reader: JsonReader): ProcessedResource {
        reader.beginObject()
        var href: String? = null
        var textLength: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    href = hrefAdapter.fromJson(reader)
                    if (href == null) {
                        throw JsonErrors.unexpectedNull(
                            "href",
                            "href", reader)
                    }
                }

                1 -> {
                    textLength = textLengthAdapter.fromJson(reader)
                    if (textLength == null) {
                        throw JsonErrors.unexpectedNull(
                            "textLength",
                            "textLength", reader)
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
        // href is checked before textLength, so an object lacking both reports only href.
        if (href == null) {
            throw JsonErrors.missingProperty("href", "href", reader)
        }
        if (textLength == null) {
            throw JsonErrors.missingProperty("textLength", "textLength", reader)
        }
        return ProcessedResource(
            href = href,
            textLength = textLength
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: ProcessedResource?
    ) {
        // Null input is refused; wrap this adapter with nullSafe() to write a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        hrefAdapter.toJson(writer, value_.href)
        writer.name("textLength")
        textLengthAdapter.toJson(writer, value_.textLength)
        writer.endObject()
    }
}
