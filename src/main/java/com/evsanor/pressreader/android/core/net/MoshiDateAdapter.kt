package com.evsanor.pressreader.android.core.net

import bindings.ViewBindingsKt.parseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Date

class MoshiDateAdapter : JsonAdapter<Date?>() {
    override fun fromJson(reader: JsonReader): Date? {
        return try {
            val value = reader.nextString()
            parseDate(value)
        } catch (e: JsonDataException) {
            // nextString leaves a token that is not a string (null among them) unread; it is
            // skipped so the fields after it read in step.
            reader.skipValue()
            null
        } catch (e: Exception) {
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        value ?: run {
            writer.nullValue()
            return
        }
        writer.value(value.toString())
    }
}
