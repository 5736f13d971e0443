/*
 * Reads and writes BelongsTo as a JSON object with "series" and "collection" keys through Moshi.
 * fromJson walks the object once, matches each key against options and hands both values to the
 * one shared contributor-list adapter. Unknown keys are skipped, and a missing key leaves its
 * property null. toJson expects a non-null BelongsTo.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Objects

class BelongsToJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Any?>() {
    val options: JsonReader.Options = JsonReader.Options.of("series", "collection")

    val contributorListAdapter: JsonAdapter<List<Contributor>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Contributor::class.java),
        emptySet(), "series"
    )

    override fun fromJson(reader: JsonReader): Any? {
        reader.beginObject()
        var series: List<Contributor>? = null
        var collection: List<Contributor>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name, so
            // for an unknown key both the name and its value must be skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> series = contributorListAdapter.fromJson(reader)
                1 -> collection = contributorListAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BelongsTo(
            series = series,
            collection = collection
        )
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        value as BelongsTo
        writer.beginObject()
        // Both names are written even when a list is null, and the null is left to the list
        // adapter and the writer.
        writer.name("series")
        contributorListAdapter.toJson(writer, value.series)
        writer.name("collection")
        contributorListAdapter.toJson(writer, value.collection)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BelongsTo)"
}
