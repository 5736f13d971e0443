/*
 * Reads and writes Contributor JSON objects through Moshi, in one pass per object and with a
 * delegate adapter for each property type. fromJson collects each known key into a local variable
 * and skips unknown keys. If a key repeats, the last value wins. "name" is the only required
 * property. toJson writes all five keys in a fixed order and expects a non-null Contributor.
 */
package io.jalbetix.androidsdk.publication

import io.jalbetix.androidsdk.publication.LocalizedString

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Objects

import com.squareup.moshi.internal.Util

class ContributorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Any?>() {
    val options: JsonReader.Options = JsonReader.Options.of("name", "identifier", "sortAs", "role", "links")

    val nameAdapter: JsonAdapter<LocalizedString> = moshi.adapter(
        LocalizedString::class.java,
        emptySet(), "name"
    )

    /**
     * Shared by identifier and sortAs, which are both nullable strings.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "identifier"
    )

    val roleAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "role"
    )

    val linksAdapter: JsonAdapter<List<Link>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Link::class.java),
        emptySet(), "links"
    )

    override fun fromJson(reader: JsonReader): Any? {
        reader.beginObject()
        var name: LocalizedString? = null
        var identifier: String? = null
        var sortAs: String? = null
        var role: List<String>? = null
        var links: List<Link>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for name fails here at once, while a missing name is
                // caught only after the whole object has been read.
                0 -> {
                    name = nameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> identifier = stringAdapter.fromJson(reader)
                2 -> sortAs = stringAdapter.fromJson(reader)
                3 -> role = roleAdapter.fromJson(reader)
                4 -> links = linksAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"identifier":"x"} is read to its end and then throws missingProperty,
        // because name stayed null.
        return name?.let {
            Contributor(
                name = it,
                identifier = identifier,
                sortAs = sortAs,
                role = role,
                links = links
            )
        } ?: throw Util.missingProperty("name", "name", reader)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // A null value throws NullPointerException, so a caller that must write null wraps this
        // adapter in nullSafe().
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        value as Contributor
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("sortAs")
        stringAdapter.toJson(writer, value.sortAs)
        writer.name("role")
        roleAdapter.toJson(writer, value.role)
        writer.name("links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Contributor)"
}
