/*
 * Reads and writes Subject as a JSON object through Moshi's streaming API. fromJson routes each
 * recognized key to a delegate adapter, skips unknown keys, and constructs the Subject once the
 * object ends, requiring name. toJson writes the five keys in a fixed order.
 */
package io.jalbetix.androidsdk.publication

import io.jalbetix.androidsdk.publication.LocalizedString as MultilingualString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class SubjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subject>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "sortAs", "code", "scheme", "links")

    private val nameAdapter: JsonAdapter<MultilingualString> =
        moshi.adapter(MultilingualString::class.java, emptySet(), "name")

    /**
     * One String adapter serves sortAs, code and scheme alike. The label "sortAs" does not
     * restrict it to that key.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sortAs")

    private val linksAdapter: JsonAdapter<List<Link>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Link::class.java),
            emptySet(), "links"
        )

    override fun toString(): String = "GeneratedJsonAdapter(Subject)"

    override fun fromJson(reader: JsonReader): Subject {
        var name: MultilingualString? = null
        var sortAs: String? = null
        var code: String? = null
        var scheme: String? = null
        var links: List<Link>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of keys in options, so name is 0 and links is 4.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }

                // name is the only required key. A JSON null throws unexpectedNull here, and an
                // absent key throws missingProperty after endObject.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )

                // Optional strings accept null, and a repeated key keeps the last value read.
                1 -> sortAs = stringAdapter.fromJson(reader)

                2 -> code = stringAdapter.fromJson(reader)

                3 -> scheme = stringAdapter.fromJson(reader)

                4 -> links = linksAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Subject(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sortAs = sortAs,
            code = code,
            scheme = scheme,
            links = links
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Subject?) {
        // Rejects a null Subject before writing, leaving the writer unchanged.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("sortAs")
        stringAdapter.toJson(writer, value_.sortAs)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("scheme")
        stringAdapter.toJson(writer, value_.scheme)
        writer.name("links")
        // links may be null and is passed unchanged to the list adapter.
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
