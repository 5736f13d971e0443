/*
 * Reads and writes Link JSON objects through Moshi. fromJson collects the twelve known keys into
 * local variables and records in a bitmask which optional properties appeared. When all eleven
 * optional keys are present, it calls the Link constructor directly. Otherwise it uses reflection
 * to call the constructor that fills in a default for each parameter whose mask bit is still set.
 * That constructor is looked up once and cached in constructorRef, and toJson writes every key in
 * a fixed order.
 */
package io.jalbetix.androidsdk.publication

import io.jalbetix.androidsdk.publication.LocalizedString

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor
import java.util.Objects

import com.squareup.moshi.internal.Util

class LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Any?>() {
    /**
     * The key order here fixes the indices selectName returns in fromJson, and each index is also
     * the bit position cleared in mask0.
     */
    val options: JsonReader.Options = JsonReader.Options.of("href", "type", "templated", "title", "rel", "height", "width", "bitrate", "duration", "language", "alternate", "children")

    val hrefAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "href"
    )

    /**
     * Also used for title, since both are nullable strings.
     */
    val typeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )

    val templatedAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "templated"
    )

    val relAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "rel"
    )

    /**
     * Serves both height and width.
     */
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "height"
    )

    /**
     * Serves both bitrate and duration.
     */
    val bitrateAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(), "bitrate"
    )

    val languageAdapter: JsonAdapter<List<LocalizedString>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LocalizedString::class.java),
        emptySet(), "language"
    )

    /**
     * Serves both alternate and children.
     */
    val linkListAdapter: JsonAdapter<List<Link>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Link::class.java),
        emptySet(), "alternate"
    )

    /**
     * Volatile, so a constructor stored by one thread is seen by other threads. Two threads may
     * still both look it up before either one stores it.
     */
    @Volatile
    var constructorRef: Constructor<Link>? = null

    override fun fromJson(reader: JsonReader): Any? {
        reader.beginObject()
        var href: String? = null
        var type: String? = null
        var templated: Boolean? = null
        var title: String? = null
        var rel: List<String>? = null
        var height: Int? = null
        var width: Int? = null
        var bitrate: Float? = null
        var duration: Float? = null
        var language: List<LocalizedString>? = null
        var alternate: List<Link>? = null
        var children: List<Link>? = null
        // Starts with every bit set, and each optional key found clears the bit at its index in
        // options, even when its value is null. Bit 0, for href, is never cleared, because href
        // has no default. A bit that stays set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    href = hrefAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("href", "href", reader)
                }
                1 -> {
                    type = typeAdapter.fromJson(reader)
                    // Clears bit 1. A repeated key clears the same bit again and overwrites type.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    templated = templatedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    title = typeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    rel = relAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    height = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    width = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    bitrate = bitrateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    duration = bitrateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    language = languageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    alternate = linkListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    children = linkListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF001 means bits 1 through 11 are all cleared. For example, JSON with only href and
        // title gives -1 and 0xFFFFFFF7, which is 0xFFFFFFF7, so the reflective branch runs and
        // every property except title takes its default.
        return if (mask0 == 0xFFFFF001.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            href ?: throw Util.missingProperty("href", "href", reader)
            Link(
                href = href,
                type = type,
                templated = templated,
                title = title,
                rel = rel,
                height = height,
                width = width,
                bitrate = bitrate,
                duration = duration,
                language = language,
                alternate = alternate,
                children = children
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (cached)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: Link::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
                List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, List::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow the constructor's declared parameters, then mask0, then null
            // for the marker parameter. href is still checked before the instance is built.
            localConstructor.newInstance(
                href ?: throw Util.missingProperty("href", "href", reader),
                type,
                templated,
                title,
                rel,
                height,
                width,
                bitrate,
                duration,
                language,
                alternate,
                children,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key even when its value is null and reuses the shared adapters, so title goes
     * through typeAdapter and duration through bitrateAdapter.
     */
    override fun toJson(writer: JsonWriter, value: Any?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        value as Link
        writer.beginObject()
        writer.name("href")
        hrefAdapter.toJson(writer, value.href)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("templated")
        templatedAdapter.toJson(writer, value.templated)
        writer.name("title")
        typeAdapter.toJson(writer, value.title)
        writer.name("rel")
        relAdapter.toJson(writer, value.rel)
        writer.name("height")
        integerAdapter.toJson(writer, value.height)
        writer.name("width")
        integerAdapter.toJson(writer, value.width)
        writer.name("bitrate")
        bitrateAdapter.toJson(writer, value.bitrate)
        writer.name("duration")
        bitrateAdapter.toJson(writer, value.duration)
        writer.name("language")
        languageAdapter.toJson(writer, value.language)
        writer.name("alternate")
        linkListAdapter.toJson(writer, value.alternate)
        writer.name("children")
        linkListAdapter.toJson(writer, value.children)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Link)"
}
