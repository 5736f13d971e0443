package com.evsanor.pressreader.android.core.net

import bindings.ViewBindingsKt.parseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Date

class MoshiDateAdapter : JsonAdapter<Date?>() {
    override fun fromJson(reader: JsonReader): Date? {
        return try {
            val value = reader.nextString()
            parseDate(value)
        } catch (e: Exception) {
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        value ?: return
        writer.value(value.toString())
    }
}
