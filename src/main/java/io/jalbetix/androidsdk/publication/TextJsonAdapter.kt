/*
 * Reads and writes Text as a JSON object. fromJson records in a bit mask which keys appeared. When
 * all three were read, it calls the primary constructor. Otherwise it reflects on the Kotlin
 * default-argument constructor and passes the mask, so the missing properties take their defaults.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class TextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Text>() {

    /**
     * Caches the reflected default-argument constructor. Two threads may both look it up, and
     * whichever result is stored last is reused.
     */
    @Volatile
    private var constructorRef: Constructor<Text>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("before", "after", "highlight")

    private val stringAdapter: JsonAdapter<String?> = moshi.
        adapter(String::class.java, emptySet(), "before")

    override fun toString(): String = "GeneratedJsonAdapter(Text)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Text {
        var before: String? = null
        var after: String? = null
        var highlight: String? = null
        // Each property read clears its bit; bits still set fall back to the constructor default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    before = stringAdapter.fromJson(reader)
                    // Clears bit 0 for before. after uses bit 1 (0xfffffffd) and highlight uses
                    // bit 2 (0xfffffffb).
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    after = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    highlight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys clears bits 0 through 2, leaving -1 with those bits cleared,
        // which is 0xfffffff8, so every property is explicit. With input {"before": "a"} only bit
        // 0 is cleared, mask0 is 0xfffffffe, and the else branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return Text(
                before = before,
                after = after,
                highlight = highlight,
            )
        } else {
            // The lookup matches Kotlin's synthetic constructor: the three properties, an int
            // mask, and a marker parameter that is passed as null in the call below.
            val localConstructor: Constructor<Text> = this.constructorRef
                ?: Text::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(before, after, highlight, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Text?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("before")
        stringAdapter.toJson(writer, value_.before)
        writer.name("after")
        stringAdapter.toJson(writer, value_.after)
        writer.name("highlight")
        stringAdapter.toJson(writer, value_.highlight)
        writer.endObject()
    }
}
