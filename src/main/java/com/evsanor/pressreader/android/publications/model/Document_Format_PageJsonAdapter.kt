/*
 * Reads and writes Document.Format.Page JSON objects in which pageNumber, width and height are
 * required integers and imageId is an optional string. fromJson collects values by key index and
 * skips unknown keys. It then checks the three integers in a fixed order, so an object missing
 * both width and height reports width first. A required integer given as an explicit JSON null
 * fails earlier, inside the loop. toJson writes all four keys in order.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Document_Format_PageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document.Format.Page>() {

    /**
     * Indexes 0 to 3 here map to the when branches below, so reordering names without reordering
     * branches would store values in the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "pageNumber",
        "width",
        "height",
        "imageId"
    )

    /**
     * One primitive Int adapter is reused for pageNumber, width and height when reading and
     * writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "pageNumber"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageId"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Document.Format.Page)"
    }

    override fun fromJson(reader: JsonReader): Document.Format.Page {
        reader.beginObject()

        var pageNumber: Int? = null
        var width: Int? = null
        var height: Int? = null
        var imageId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageNumber = intAdapter.fromJson(reader)
                    // Rejects an explicit null at once, naming the field and the reader's current
                    // path.
                    if (pageNumber == null) {
                        throw Util.unexpectedNull("pageNumber", "pageNumber", reader)
                    }
                }
                1 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                2 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
                3 -> imageId = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Runs after endObject; for example {"pageNumber":1,"width":800} passes the first two
        // checks and then fails because height is missing.
        if (pageNumber == null) {
            throw Util.missingProperty("pageNumber", "pageNumber", reader)
        } else if (width == null) {
            throw Util.missingProperty("width", "width", reader)
        } else if (height == null) {
            throw Util.missingProperty("height", "height", reader)
        } else {
            return Document.Format.Page(
                pageNumber = pageNumber,
                width = width,
                height = height,
                imageId = imageId
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Document.Format.Page?) {
        if (value == null) {
            // Null input is rejected; wrap the adapter with nullSafe to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageNumber")
        intAdapter.toJson(writer, value.pageNumber)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("imageId")
        nullableStringAdapter.toJson(writer, value.imageId)
        writer.endObject()
    }
}
