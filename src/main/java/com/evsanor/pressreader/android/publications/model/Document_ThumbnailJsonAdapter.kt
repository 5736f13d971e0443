/*
 * Reads and writes Document.Thumbnail JSON objects whose width, height and imageId are all
 * optional and nullable. fromJson matches keys by index in options and skips unknown ones. It
 * builds the Thumbnail with null for any absent key, so it raises no missing-field errors of its
 * own. toJson writes the three keys in order and rejects a null Thumbnail.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Document_ThumbnailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document.Thumbnail>() {

    private val options = JsonReader.Options.of(
        "width",
        "height",
        "imageId"
    )

    /**
     * Serves both width and height as Int? values.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "width"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageId"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Document.Thumbnail)"
    }

    override fun fromJson(reader: JsonReader): Document.Thumbnail {
        reader.beginObject()

        var width: Int? = null
        var height: Int? = null
        var imageId: String? = null

        while (reader.hasNext()) {
            // For {"width":120,"caption":"x"}, width becomes 120, caption is skipped, and height
            // and imageId stay null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> width = nullableIntAdapter.fromJson(reader)
                1 -> height = nullableIntAdapter.fromJson(reader)
                2 -> imageId = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        return Document.Thumbnail(
            width = width,
            height = height,
            imageId = imageId
        )
    }

    override fun toJson(writer: JsonWriter, value: Document.Thumbnail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("imageId")
        nullableStringAdapter.toJson(writer, value.imageId)
        writer.endObject()
    }
}
