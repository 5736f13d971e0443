/*
 * Reads and writes a Localized as a JSON object whose single key "entries" holds a
 * string-to-string map. The map itself is handled by an adapter Moshi builds for Map<String,
 * String>. Unknown keys are skipped, and "entries" must be present and non-null.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocalizedJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Localized>() {

	/**
	 * selectName returns index 0 for "entries" and -1 for any other key.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("entries")

	// kotlin.collections.Map<kotlin.String, kotlin.String> entries.
	private val entriesAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "entries")

	override fun fromJson(reader: JsonReader): Localized {
		reader.beginObject()
		var entries: Map<String, String>? = null

		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {

				0 -> {
					var parsed = entriesAdapter.fromJson(reader)
					// An explicit JSON null for entries fails here, before the missing-property
					// check is reached.
					entries = parsed ?: throw Util.unexpectedNull("entries", "entries", reader)
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If the key never appeared, entries is still null and construction fails; a repeated key
		// keeps its last value.
		return Localized(
				entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: Localized?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("entries")
		this.entriesAdapter.toJson(writer, value_.entries)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(Localized)"
}
