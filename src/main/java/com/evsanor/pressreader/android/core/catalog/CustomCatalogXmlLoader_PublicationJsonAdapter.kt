/*
 * Reads and writes CustomCatalogXmlLoader.Publication as a JSON object with Moshi. fromJson walks
 * the object's members, matches each name against a fixed option table by index, and keeps values
 * in locals until the object ends; only then does it build the Publication, failing if any of the
 * six properties was absent. toJson writes the same six names in a fixed order. Strings share one
 * adapter and the three list properties share another.
 */
package com.evsanor.pressreader.android.core.catalog

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader.Publication
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CustomCatalogXmlLoader_PublicationJsonAdapter(moshi: Moshi) : JsonAdapter<Publication>() {
    /**
     * selectName returns positions in this list, 0 for cid up to 5 for nightEdition, so reordering
     * these names means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cid", "tag", "categories", "supplements", "editions", "nightEdition")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "cid")
    /**
     * Resolved once and reused for categories, supplements and editions.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categories")

    override fun toString(): String = "GeneratedJsonAdapter(CustomCatalogXmlLoader.Publication)"

    override fun fromJson(reader: JsonReader): Publication? {
        reader.beginObject()
        var cid: String? = null
        var tag: String? = null
        var categories: List<String>? = null
        var supplements: List<String>? = null
        var editions: List<String>? = null
        var nightEdition: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, whereas an absent name is only caught
                // after the loop; a repeated name simply overwrites the earlier value.
                0 -> cid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cid", "cid", reader)
                1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                2 -> categories = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                3 -> supplements = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supplements", "supplements", reader)
                4 -> editions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editions", "editions", reader)
                5 -> nightEdition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nightEdition", "nightEdition", reader)
                -1 -> {
                    // A name outside the table (-1) is skipped together with its value, so
                    // {"cid":"a","extra":1,...} ignores extra.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking, say, nightEdition reaches here with that local still null and throws
        // a missing-property error naming it.
        return Publication(
                cid = cid ?: throw Util.missingProperty("cid", "cid", reader),
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
                supplements = supplements ?: throw Util.missingProperty("supplements", "supplements", reader),
                editions = editions ?: throw Util.missingProperty("editions", "editions", reader),
                nightEdition = nightEdition ?: throw Util.missingProperty("nightEdition", "nightEdition", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Publication?) {
        if (value_ == null) {
            // A null Publication is rejected; only a nullSafe wrapper lets null values be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cid")
        stringAdapter.toJson(writer, value_.cid)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value_.categories)
        writer.name("supplements")
        listOfStringAdapter.toJson(writer, value_.supplements)
        writer.name("editions")
        listOfStringAdapter.toJson(writer, value_.editions)
        writer.name("nightEdition")
        stringAdapter.toJson(writer, value_.nightEdition)
        writer.endObject()
    }
}
