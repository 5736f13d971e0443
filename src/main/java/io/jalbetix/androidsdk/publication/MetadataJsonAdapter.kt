/*
 * Converts JSON objects to Metadata and back. The constructor asks Moshi once for an adapter per
 * value type. After that, those adapters and the name table are only read, and every call shares
 * them. fromJson walks the object's keys in whatever order they arrive, routes each through its
 * adapter into a local variable and skips unknown keys, then checks that title was found before
 * building the Metadata. toJson writes all 28 keys in one fixed order, so output key order never
 * follows input order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import io.jalbetix.androidsdk.publication.LocalizedString

/**
 * The Moshi instance must supply adapters for LocalizedString, Contributor, Subject and BelongsTo.
 * If it cannot, construction fails, because every lookup happens here rather than while reading.
 */
class MetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Metadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "subtitle", "identifier", "@type", "published", "modified", "language", "sortAs",
        "author",
        "translator", "editor", "artist", "illustrator", "letterer", "penciler", "colorist",
        "inker",
        "narrator", "contributor", "publisher", "imprint", "subject", "readingProgression",
        "description",
        "duration", "numberOfPages", "abridged", "belongsTo")
    /**
     * Although typed non-null, the fromJson result is still nullable. For that reason a JSON null
     * for title is checked right after reading.
     */
    private val titleAdapter: JsonAdapter<LocalizedString> = moshi.adapter(LocalizedString::class.java, emptySet(),
        "title")
    private val subtitleAdapter: JsonAdapter<LocalizedString?> = moshi.adapter(LocalizedString::class.java, emptySet(),
        "subtitle")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "identifier")
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "language")
    /**
     * Shared by all thirteen role lists, from author through imprint. Each reads a JSON array into
     * a List.
     */
    private val contributorListAdapter: JsonAdapter<List<Contributor>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Contributor::class.java), emptySet(), "author")
    private val subjectListAdapter: JsonAdapter<List<Subject>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Subject::class.java), emptySet(), "subject")
    /**
     * javaObjectType picks the boxed Float, so a JSON null reads as null. The number is read as a
     * double and narrowed, so 1e40 becomes infinite and is rejected unless the reader is lenient.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "duration")
    /**
     * The boxed Int adapter also accepts null. A fractional number such as 3.5, or one beyond Int
     * range, fails instead of being truncated.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "numberOfPages")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "abridged")
    private val belongsToAdapter: JsonAdapter<BelongsTo?> = moshi.adapter(BelongsTo::class.java, emptySet(),
        "belongsTo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Metadata)"
    }

    /**
     * Throws if the next token is not an object. Each key overwrites its local, so for a duplicate
     * key the last value wins. An optional property that is missing or null ends up null either
     * way. Example: {"title": …, "duration": 12.5, "extra": 1} gives duration 12.5, skips "extra"
     * and leaves every other optional property null.
     */
    override fun fromJson(reader: JsonReader): Metadata {
        reader.beginObject()
        var title: LocalizedString? = null
        var subtitle: LocalizedString? = null
        var identifier: String? = null
        var type: String? = null
        var published: String? = null
        var modified: String? = null
        var language: List<String>? = null
        var sortAs: String? = null
        var author: List<Contributor>? = null
        var translator: List<Contributor>? = null
        var editor: List<Contributor>? = null
        var artist: List<Contributor>? = null
        var illustrator: List<Contributor>? = null
        var letterer: List<Contributor>? = null
        var penciler: List<Contributor>? = null
        var colorist: List<Contributor>? = null
        var inker: List<Contributor>? = null
        var narrator: List<Contributor>? = null
        var contributor: List<Contributor>? = null
        var publisher: List<Contributor>? = null
        var imprint: List<Contributor>? = null
        var subject: List<Subject>? = null
        var readingProgression: String? = null
        var description: String? = null
        var duration: Float? = null
        var numberOfPages: Int? = null
        var abridged: Boolean? = null
        var belongsTo: BelongsTo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    // An explicit "title": null fails here at once with a JsonDataException
                    // carrying the reader's path, before the missing-title check is reached.
                    if (title == null) {
                        throw JsonErrors.unexpectedNull(
                            "title",
                            "title", reader)
                    }
                }

                1 -> subtitle = subtitleAdapter.fromJson(reader)
                2 -> identifier = stringAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader)
                4 -> published = stringAdapter.fromJson(reader)
                5 -> modified = stringAdapter.fromJson(reader)
                6 -> language = stringListAdapter.fromJson(reader)
                7 -> sortAs = stringAdapter.fromJson(reader)
                8 -> author = contributorListAdapter.fromJson(reader)
                9 -> translator = contributorListAdapter.fromJson(reader)
                10 -> editor = contributorListAdapter.fromJson(reader)
                11 -> artist = contributorListAdapter.fromJson(reader)
                12 -> illustrator = contributorListAdapter.fromJson(reader)
                13 -> letterer = contributorListAdapter.fromJson(reader)
                14 -> penciler = contributorListAdapter.fromJson(reader)
                15 -> colorist = contributorListAdapter.fromJson(reader)
                16 -> inker = contributorListAdapter.fromJson(reader)
                17 -> narrator = contributorListAdapter.fromJson(reader)
                18 -> contributor = contributorListAdapter.fromJson(reader)
                19 -> publisher = contributorListAdapter.fromJson(reader)
                20 -> imprint = contributorListAdapter.fromJson(reader)
                21 -> subject = subjectListAdapter.fromJson(reader)
                22 -> readingProgression = stringAdapter.fromJson(reader)
                23 -> description = stringAdapter.fromJson(reader)
                24 -> duration = floatAdapter.fromJson(reader)
                25 -> numberOfPages = integerAdapter.fromJson(reader)
                26 -> abridged = booleanAdapter.fromJson(reader)
                27 -> belongsTo = belongsToAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays and objects included. With
                    // skipName alone, that value would remain as the next token.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before validating. A missing title is therefore reported only
        // after the whole object has been read.
        reader.endObject()
        // Reached when no "title" key appeared, e.g. for {"identifier":"x"}. missingProperty
        // yields a JsonDataException.
        if (title == null) {
            throw JsonErrors.missingProperty("title", "title", reader)
        }
        return Metadata(
            title = title,
            subtitle = subtitle,
            identifier = identifier,
            type = type,
            published = published,
            modified = modified,
            language = language,
            sortAs = sortAs,
            author = author,
            translator = translator,
            editor = editor,
            artist = artist,
            illustrator = illustrator,
            letterer = letterer,
            penciler = penciler,
            colorist = colorist,
            inker = inker,
            narrator = narrator,
            contributor = contributor,
            publisher = publisher,
            imprint = imprint,
            subject = subject,
            readingProgression = readingProgression,
            description = description,
            duration = duration,
            numberOfPages = numberOfPages,
            abridged = abridged,
            belongsTo = belongsTo
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: Metadata?
    ) {
        // A null Metadata is refused. To write a JSON null instead, wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        subtitleAdapter.toJson(writer, value_.subtitle)
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("@type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("published")
        stringAdapter.toJson(writer, value_.published)
        writer.name("modified")
        stringAdapter.toJson(writer, value_.modified)
        writer.name("language")
        stringListAdapter.toJson(writer, value_.language)
        writer.name("sortAs")
        stringAdapter.toJson(writer, value_.sortAs)
        writer.name("author")
        contributorListAdapter.toJson(writer, value_.author)
        writer.name("translator")
        contributorListAdapter.toJson(writer, value_.translator)
        writer.name("editor")
        contributorListAdapter.toJson(writer, value_.editor)
        writer.name("artist")
        contributorListAdapter.toJson(writer, value_.artist)
        writer.name("illustrator")
        contributorListAdapter.toJson(writer, value_.illustrator)
        writer.name("letterer")
        contributorListAdapter.toJson(writer, value_.letterer)
        writer.name("penciler")
        contributorListAdapter.toJson(writer, value_.penciler)
        writer.name("colorist")
        contributorListAdapter.toJson(writer, value_.colorist)
        writer.name("inker")
        contributorListAdapter.toJson(writer, value_.inker)
        writer.name("narrator")
        contributorListAdapter.toJson(writer, value_.narrator)
        writer.name("contributor")
        contributorListAdapter.toJson(writer, value_.contributor)
        writer.name("publisher")
        contributorListAdapter.toJson(writer, value_.publisher)
        writer.name("imprint")
        contributorListAdapter.toJson(writer, value_.imprint)
        writer.name("subject")
        subjectListAdapter.toJson(writer, value_.subject)
        writer.name("readingProgression")
        stringAdapter.toJson(writer, value_.readingProgression)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("duration")
        floatAdapter.toJson(writer, value_.duration)
        writer.name("numberOfPages")
        integerAdapter.toJson(writer, value_.numberOfPages)
        writer.name("abridged")
        booleanAdapter.toJson(writer, value_.abridged)
        writer.name("belongsTo")
        belongsToAdapter.toJson(writer, value_.belongsTo)
        writer.endObject()
    }
}
