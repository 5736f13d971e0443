/*
 * Reads and writes Document.Format JSON objects in which all four fields are optional and may be
 * null, so fromJson never fails for a missing key and just leaves that field null. Keys are
 * matched by their index in options, and unknown keys are skipped. Page lists are delegated to a
 * list adapter of Page values resolved by Moshi, whose own required-field checks can still make a
 * format fail to parse. toJson emits the four keys in declaration order.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Document_FormatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document.Format>() {

    /**
     * Index order must match the when branches: 0 is contentType, 1 contentId, 2 contentLength and
     * 3 pages.
     */
    private val options = JsonReader.Options.of(
        "contentType",
        "contentId",
        "contentLength",
        "pages"
    )

    /**
     * Shared by contentType and contentId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contentType"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "contentLength"
    )

    private val nullableListOfNullablePageAdapter: JsonAdapter<List<Document.Format.Page>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Document.Format.Page::class.java
        ),
        emptySet(),
        "pages"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Document.Format)"
    }

    override fun fromJson(reader: JsonReader): Document.Format {
        reader.beginObject()

        var contentType: String? = null
        var contentId: String? = null
        var contentLength: Int? = null
        var pages: List<Document.Format.Page>? = null

        while (reader.hasNext()) {
            // With no required fields there is no check after the loop, so {} yields a Format with
            // every field null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> contentType = nullableStringAdapter.fromJson(reader)
                1 -> contentId = nullableStringAdapter.fromJson(reader)
                2 -> contentLength = nullableIntAdapter.fromJson(reader)
                3 -> pages = nullableListOfNullablePageAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        return Document.Format(
            contentType = contentType,
            contentId = contentId,
            contentLength = contentLength,
            pages = pages
        )
    }

    override fun toJson(writer: JsonWriter, value: Document.Format?) {
        if (value == null) {
            // Same non-null contract as the other adapters here; wrap with nullSafe to accept
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.name("contentId")
        nullableStringAdapter.toJson(writer, value.contentId)
        writer.name("contentLength")
        nullableIntAdapter.toJson(writer, value.contentLength)
        writer.name("pages")
        nullableListOfNullablePageAdapter.toJson(writer, value.pages)
        writer.endObject()
    }
}
