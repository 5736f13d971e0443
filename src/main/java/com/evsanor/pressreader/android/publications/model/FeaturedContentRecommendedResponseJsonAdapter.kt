/*
 * Moshi JSON adapter for FeaturedContentRecommendedResponse. It follows the same read and write
 * path as the hot-spot adapter, but its items are decoded as
 * FeaturedContent.FeaturedContentPublication elements. The list and Meta adapters are looked up
 * from Moshi once and shared by every fromJson and toJson call.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeaturedContentRecommendedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturedContentRecommendedResponse>() {

    /**
     * Positions must match the when branches in fromJson: 0 is items, 1 is meta.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "meta"
    )
    private val nullableListOfFeaturedContentPublicationAdapter: JsonAdapter<List<FeaturedContent.FeaturedContentPublication>?> =
        moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            FeaturedContent.FeaturedContentPublication::class.java
        ),
        emptySet(),
        "items"
    )
    private val nullableMetaAdapter: JsonAdapter<FeaturedContentRecommendedResponse.Meta?> =
        moshi.adapter(FeaturedContentRecommendedResponse.Meta::class.java, emptySet(), "meta")

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedContentRecommendedResponse)"

    override fun fromJson(reader: JsonReader): FeaturedContentRecommendedResponse {
        var items: List<FeaturedContent.FeaturedContentPublication>? = null
        var meta: FeaturedContentRecommendedResponse.Meta? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A repeated key keeps its last value, and an absent key
            // leaves its field null in the result.
            when (reader.selectName(options)) {
                0 -> items = nullableListOfFeaturedContentPublicationAdapter.fromJson(reader)
                1 -> meta = nullableMetaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are not consumed by selectName, so the name and its whole value
                    // are skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeaturedContentRecommendedResponse(
            items = items,
            meta = meta
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeaturedContentRecommendedResponse?) {
        // A null value is rejected outright; callers that need null output must wrap this adapter
        // with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        nullableListOfFeaturedContentPublicationAdapter.toJson(writer, value_.items)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
