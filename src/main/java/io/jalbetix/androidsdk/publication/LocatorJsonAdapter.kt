/*
 * Converts a Locator to and from a JSON object, requiring only href and leaving every other key
 * optional. Reading matches each key against a fixed name list and passes the value to an adapter
 * Moshi resolved at construction, including nested adapters for Location and Text. Writing emits
 * all seven names in declaration order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocatorJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Locator>() {

	/**
	 * Index order here drives the when in fromJson: 0 is href and 6 is publicationSize.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("href", "type", "title", "locations", "text", "resourceSize", "publicationSize")

	/**
	 * Both string adapters come from String::class.java; fromJson makes the non-null check for
	 * href, not this adapter.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

	private val locationsAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java, emptySet(), "locations")

	private val textAdapter: JsonAdapter<Text?> = moshi.adapter(Text::class.java, emptySet(), "text")

	/**
	 * Reused for both resourceSize and publicationSize, as nullableStringAdapter is for type and
	 * title.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "resourceSize")

	override fun fromJson(reader: JsonReader): Locator {
		reader.beginObject()
		var href: String? = null
		var type: String? = null
		var title: String? = null
		var locations: Location? = null
		var text: Text? = null
		var resourceSize: Int? = null
		var publicationSize: Int? = null

		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {

				0 -> {
					var parsed = stringAdapter.fromJson(reader)
					// A present but null href, e.g. {"href":null}, fails at once with
					// unexpectedNull.
					href = parsed ?: throw Util.unexpectedNull("href", "href", reader)
				}
				1 -> {
					var parsed = nullableStringAdapter.fromJson(reader)
					type = parsed
				}
				2 -> {
					var parsed = nullableStringAdapter.fromJson(reader)
					title = parsed
				}
				3 -> {
					// An explicit null for locations or text leaves the field null, the same as an
					// absent key.
					var parsed = locationsAdapter.fromJson(reader)
					locations = parsed
				}
				4 -> {
					var parsed = textAdapter.fromJson(reader)
					text = parsed
				}
				5 -> {
					var parsed = nullableIntAdapter.fromJson(reader)
					resourceSize = parsed
				}
				6 -> {
					var parsed = nullableIntAdapter.fromJson(reader)
					publicationSize = parsed
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An href that never appears fails with missingProperty; the optional fields stay null,
		// and a repeated key keeps its last value.
		return Locator(
				href = href ?: throw Util.missingProperty("href", "href", reader),
				type = type,
				title = title,
				locations = locations,
				text = text,
				resourceSize = resourceSize,
				publicationSize = publicationSize
		)
	}

	override fun toJson(writer: JsonWriter, value_: Locator?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("href")
		this.stringAdapter.toJson(writer, value_.href)
		writer.name("type")
		this.nullableStringAdapter.toJson(writer, value_.type)
		writer.name("title")
		this.nullableStringAdapter.toJson(writer, value_.title)
		writer.name("locations")
		this.locationsAdapter.toJson(writer, value_.locations)
		writer.name("text")
		this.textAdapter.toJson(writer, value_.text)
		writer.name("resourceSize")
		this.nullableIntAdapter.toJson(writer, value_.resourceSize)
		writer.name("publicationSize")
		this.nullableIntAdapter.toJson(writer, value_.publicationSize)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(Locator)"
}
