/*
 * Converts a Location to and from a JSON object with one optional key per property. Reading
 * accepts keys in any order, matches each against the names list and hands its value to a typed
 * adapter fetched once from Moshi. Writing emits all six names in a fixed order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LocationJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Location>() {

	/**
	 * The position of each name here is the index selectName returns, so it must match the
	 * branches of the when in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("fragments", "progression", "position", "totalProgression", "relativePosition", "partialCfi")

	private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fragments")

	/**
	 * Shared by progression and totalProgression; the int adapter below likewise serves both
	 * position and relativePosition.
	 */
	private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "progression")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "partialCfi")

	override fun fromJson(reader: JsonReader): Location {
		reader.beginObject()
		var fragments: List<String>? = null
		var progression: Float? = null
		var position: Int? = null
		var totalProgression: Float? = null
		var relativePosition: Int? = null
		var partialCfi: String? = null

		// A key given twice keeps its last value, and a key never seen stays null, which matches
		// the constructor defaults.
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {

				0 -> {
					// An explicit JSON null is accepted and stored as null, so it cannot be told
					// apart from an absent key.
					var parsed = nullableListOfStringAdapter.fromJson(reader)
					fragments = parsed
				}
				1 -> {
					var parsed = nullableFloatAdapter.fromJson(reader)
					progression = parsed
				}
				2 -> {
					var parsed = nullableIntAdapter.fromJson(reader)
					position = parsed
				}
				3 -> {
					var parsed = nullableFloatAdapter.fromJson(reader)
					totalProgression = parsed
				}
				4 -> {
					var parsed = nullableIntAdapter.fromJson(reader)
					relativePosition = parsed
				}
				5 -> {
					var parsed = nullableStringAdapter.fromJson(reader)
					partialCfi = parsed
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return Location(
				fragments = fragments,
				progression = progression,
				position = position,
				totalProgression = totalProgression,
				relativePosition = relativePosition,
				partialCfi = partialCfi
		)
	}

	override fun toJson(writer: JsonWriter, value_: Location?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Null fields are written as JSON null, which Moshi's writer drops together with the name
		// unless serializeNulls is on.
		writer.beginObject()
		writer.name("fragments")
		this.nullableListOfStringAdapter.toJson(writer, value_.fragments)
		writer.name("progression")
		this.nullableFloatAdapter.toJson(writer, value_.progression)
		writer.name("position")
		this.nullableIntAdapter.toJson(writer, value_.position)
		writer.name("totalProgression")
		this.nullableFloatAdapter.toJson(writer, value_.totalProgression)
		writer.name("relativePosition")
		this.nullableIntAdapter.toJson(writer, value_.relativePosition)
		writer.name("partialCfi")
		this.nullableStringAdapter.toJson(writer, value_.partialCfi)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(Location)"
}
