/*
 * Converts Document objects to and from JSON objects with Moshi, handing each field to a
 * sub-adapter fetched once from the Moshi instance at construction. fromJson scans keys in any
 * order and matches each against options by index. It skips unknown keys and collects values into
 * local nullable variables before building the Document. id and title must be present and
 * non-null, while the other five fields may be absent or null. toJson writes all seven keys in a
 * fixed order, and nested Thumbnail and Format values go through whatever adapters Moshi supplies
 * for those types.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must follow this exact order.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "language",
        "readingDirection",
        "ownerId",
        "thumbnail",
        "formats"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * This one adapter reads and writes both language and readingDirection.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "language"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "ownerId"
    )

    private val nullableThumbnailAdapter: JsonAdapter<Document.Thumbnail?> = moshi.adapter(
        Document.Thumbnail::class.java,
        emptySet(),
        "thumbnail"
    )

    private val nullableListOfNullableFormatAdapter: JsonAdapter<List<Document.Format>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Document.Format::class.java
        ),
        emptySet(),
        "formats"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Document)"
    }

    override fun fromJson(reader: JsonReader): Document {
        reader.beginObject()

        var id: Int? = null
        var title: String? = null
        var language: String? = null
        var readingDirection: String? = null
        var ownerId: Int? = null
        var thumbnail: Document.Thumbnail? = null
        var formats: List<Document.Format>? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and -1 means a name not in options; for
            // example {"id":5,"title":"A","extra":[1]} skips extra and leaves the five optional
            // fields null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, naming the field and
                    // the reader path, separately from the absent-field check after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> language = nullableStringAdapter.fromJson(reader)
                3 -> readingDirection = nullableStringAdapter.fromJson(reader)
                4 -> ownerId = nullableIntAdapter.fromJson(reader)
                5 -> thumbnail = nullableThumbnailAdapter.fromJson(reader)
                6 -> formats = nullableListOfNullableFormatAdapter.fromJson(reader)
            }
        }

        // This must come before building the result or raising a missing-field error, so the
        // reader has consumed the closing brace of this object.
        reader.endObject()

        // An absent id or title is reported through missingProperty rather than unexpectedNull,
        // which only covers explicit nulls.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else {
            return Document(
                id = id,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                language = language,
                readingDirection = readingDirection,
                ownerId = ownerId,
                thumbnail = thumbnail,
                formats = formats
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Document?) {
        if (value == null) {
            // Null input is rejected; callers that need to write null wrap this adapter with
            // nullSafe, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        // Null optional fields are passed to their nullable adapters, and whether the key then
        // appears in the output follows the writer's serializeNulls setting.
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("readingDirection")
        nullableStringAdapter.toJson(writer, value.readingDirection)
        writer.name("ownerId")
        nullableIntAdapter.toJson(writer, value.ownerId)
        writer.name("thumbnail")
        nullableThumbnailAdapter.toJson(writer, value.thumbnail)
        writer.name("formats")
        nullableListOfNullableFormatAdapter.toJson(writer, value.formats)
        writer.endObject()
    }
}
