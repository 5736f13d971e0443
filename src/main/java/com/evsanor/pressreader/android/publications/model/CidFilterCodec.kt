/*
 * Maps a CidFilter to and from a single JSON string. "all" and "main" become the two singleton
 * filters, and any other string becomes a Cid that carries it.
 */
package com.evsanor.pressreader.android.publications.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object CidFilterCodec : JsonSerializer<CidFilter>,
    JsonDeserializer<CidFilter> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CidFilter {
        return when(val id = json?.asString) {
            "all" -> CidFilter.All
            "main" -> CidFilter.Main
            // A null element gives a null id here, so it defaults to Main. A Cid holding "all" or
            // "main" would be read back as the matching object.
            null -> CidFilter.Main
            else -> CidFilter.Cid(id)
        }
    }

    override fun serialize(src: CidFilter?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return when(src) {
            is CidFilter.All -> JsonPrimitive("all")
            is CidFilter.Main -> JsonPrimitive("main")
            is CidFilter.Cid -> JsonPrimitive(src.cid)
            else -> JsonNull.INSTANCE
        }
    }
}
