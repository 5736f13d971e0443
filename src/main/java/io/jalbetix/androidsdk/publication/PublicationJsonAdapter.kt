/*
 * Converts Publication to and from a JSON object by hand through Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed option list and decodes its value with one of
 * five delegate adapters, built once from the Moshi instance. Results are held in local nullable
 * variables, and the Publication is built only after the object closes, failing when a required
 * key was absent. toJson writes all thirteen keys in declaration order and passes optional values
 * through even when they are null.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class PublicationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Publication>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the numbered
     * branches in fromJson. Moving a key without renumbering its branch sends its value into the
     * wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "metadata", "links", "readingOrder", "resources", "toc", "pageList", "landmarks",
            "loa", "loi", "lot", "lov",
            "fp:processedResources", "fp:positionList"
        )

    private val metadataAdapter: JsonAdapter<Metadata> =
        moshi.adapter(Metadata::class.java, emptySet(), "metadata")

    private val linksAdapter: JsonAdapter<List<Link>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Link::class.java),
            emptySet(), "links"
        )

    /**
     * Built from the same List<Link> type as linksAdapter. The two differ only in how fromJson
     * treats a null result: it is thrown for the required lists and kept for these optional ones.
     * The trailing string is a label, not a key.
     */
    private val optionalLinksAdapter: JsonAdapter<List<Link>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Link::class.java),
            emptySet(), "resources"
        )

    private val processedResourcesAdapter: JsonAdapter<List<ProcessedResource>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProcessedResource::class.java),
            emptySet(), "processedResources"
        )

    private val positionListAdapter: JsonAdapter<List<Locator>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Locator::class.java),
            emptySet(), "positionList"
        )

    override fun toString(): String = "GeneratedJsonAdapter(Publication)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Publication {
        // Every property starts as null. After the loop, null means the key never appeared or, for
        // optional keys, appeared with a JSON null.
        var metadata: Metadata? = null
        var links: List<Link>? = null
        var readingOrder: List<Link>? = null
        var resources: List<Link>? = null
        var toc: List<Link>? = null
        var pageList: List<Link>? = null
        var landmarks: List<Link>? = null
        var loa: List<Link>? = null
        var loi: List<Link>? = null
        var lot: List<Link>? = null
        var lov: List<Link>? = null
        var processedResources: List<ProcessedResource>? = null
        var positionList: List<Locator>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required key fails here with unexpectedNull, while a missing
                // key fails later with missingProperty. For example, {"metadata": null} stops at
                // this line, but an object that lacks metadata fails only after endObject.
                0 -> metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "metadata", "metadata", reader
                )

                1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "links", "links", reader
                )

                2 -> readingOrder = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "readingOrder", "readingOrder", reader
                )

                // Optional lists keep a null result. A key repeated in the input overwrites the
                // earlier value, because each branch assigns without checking.
                3 -> resources = optionalLinksAdapter.fromJson(reader)

                4 -> toc = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "toc", "toc", reader
                )

                5 -> pageList = optionalLinksAdapter.fromJson(reader)

                6 -> landmarks = optionalLinksAdapter.fromJson(reader)

                7 -> loa = optionalLinksAdapter.fromJson(reader)

                8 -> loi = optionalLinksAdapter.fromJson(reader)

                9 -> lot = optionalLinksAdapter.fromJson(reader)

                10 -> lov = optionalLinksAdapter.fromJson(reader)

                11 -> processedResources = processedResourcesAdapter.fromJson(reader)

                12 -> positionList = positionListAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so an input missing both metadata and toc
        // reports metadata.
        return Publication(
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
            links = links ?: throw Util.missingProperty("links", "links", reader),
            readingOrder = readingOrder ?: throw Util.missingProperty(
                "readingOrder", "readingOrder", reader
            ),
            resources = resources,
            toc = toc ?: throw Util.missingProperty("toc", "toc", reader),
            pageList = pageList,
            landmarks = landmarks,
            loa = loa,
            loi = loi,
            lot = lot,
            lov = lov,
            processedResources = processedResources,
            positionList = positionList,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Publication?) {
        // Rejects a null value before any output is written, so the writer is left untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metadata")
        metadataAdapter.toJson(writer, value_.metadata)
        writer.name("links")
        linksAdapter.toJson(writer, value_.links)
        writer.name("readingOrder")
        linksAdapter.toJson(writer, value_.readingOrder)
        writer.name("resources")
        optionalLinksAdapter.toJson(writer, value_.resources)
        writer.name("toc")
        linksAdapter.toJson(writer, value_.toc)
        writer.name("pageList")
        optionalLinksAdapter.toJson(writer, value_.pageList)
        writer.name("landmarks")
        optionalLinksAdapter.toJson(writer, value_.landmarks)
        writer.name("loa")
        optionalLinksAdapter.toJson(writer, value_.loa)
        writer.name("loi")
        optionalLinksAdapter.toJson(writer, value_.loi)
        writer.name("lot")
        optionalLinksAdapter.toJson(writer, value_.lot)
        writer.name("lov")
        optionalLinksAdapter.toJson(writer, value_.lov)
        writer.name("fp:processedResources")
        processedResourcesAdapter.toJson(writer, value_.processedResources)
        writer.name("fp:positionList")
        positionListAdapter.toJson(writer, value_.positionList)
        writer.endObject()
    }
}
