/*
 * Moshi JSON adapter for FeaturedContentHotSpotResponse. fromJson matches each key against a fixed
 * name table and hands its value to a nested adapter for the item list or the Meta block. toJson
 * writes both keys through the same adapters, which are built once at construction and reused for
 * every call.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeaturedContentHotSpotResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturedContentHotSpotResponse>() {

    /**
     * The index order here is what fromJson's when branches rely on: 0 is items, 1 is meta.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "meta"
    )
    private val nullableListOfFeaturedContentAdapter: JsonAdapter<List<FeaturedContent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FeaturedContent::class.java), emptySet(), "items")
    private val nullableMetaAdapter: JsonAdapter<FeaturedContentHotSpotResponse.Meta?> =
        moshi.adapter(FeaturedContentHotSpotResponse.Meta::class.java, emptySet(), "meta")

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedContentHotSpotResponse)"

    override fun fromJson(reader: JsonReader): FeaturedContentHotSpotResponse {
        var items: List<FeaturedContent>? = null
        var meta: FeaturedContentHotSpotResponse.Meta? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so {"meta":A,"meta":B} keeps
            // B. A missing key leaves its field null.
            when (reader.selectName(options)) {
                0 -> items = nullableListOfFeaturedContentAdapter.fromJson(reader)
                1 -> meta = nullableMetaAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeaturedContentHotSpotResponse(
            items = items,
            meta = meta
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeaturedContentHotSpotResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("items")
        nullableListOfFeaturedContentAdapter.toJson(writer, value_.items)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
