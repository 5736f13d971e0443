/*
 * Reads and writes KymAnalyticsDataService.Payload as a JSON object with fixed key names. fromJson
 * matches each key by its index in options, keeps values in locals and records in a bitmask which
 * defaulted properties appeared. It then builds the Payload through the primary constructor when
 * all four defaulted keys were present. Otherwise it uses Kotlin's defaults constructor, looked up
 * once by reflection and cached. toJson writes all twelve keys in one fixed order, and both
 * directions share the two string adapters.
 */
package com.evsanor.pressreader.android.app_oem.analytics.kym

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors

class KymAnalyticsDataService_PayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<KymAnalyticsDataService.Payload>() {

    @Volatile
    var constructorRef: Constructor<KymAnalyticsDataService.Payload>? = null

    /**
     * Each name's position here is the number selectName returns, so the when cases in fromJson
     * must follow this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "timestamp",
        "userID",
        "email",
        "app_version",
        "appID",
        "cid",
        "issue_date",
        "device_type",
        "OS",
        "OS_version",
        "page_number"
    )
    /**
     * Used for every non-null property; a JSON null read through it returns null, which fromJson
     * turns into an unexpectedNull error.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "action"
        )
    /**
     * Only page_number goes through this adapter, so a JSON null is accepted there.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pageNumber"
        )

    override fun toString(): String = "GeneratedJsonAdapter(KymAnalyticsDataService.Payload)"

    override fun fromJson(reader: JsonReader): KymAnalyticsDataService.Payload? {
        reader.beginObject()
        var action: String? = null
        var timestamp: String? = null
        var userID: String? = null
        var email: String? = null
        var appVersion: String? = null
        var appID: String? = null
        var cid: String? = null
        var issueDate: String? = null
        var deviceType: String? = null
        var os: String? = null
        var osVersion: String? = null
        var pageNumber: String? = null
        // Starts with all bits set. Bit i stands for constructor parameter i, and a cleared bit
        // means that defaulted parameter was read from JSON: timestamp is bit 1, appID bit 5, OS
        // bit 9 and page_number bit 11.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their value, so extra fields
                    // never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // Required keys only store their value; a repeated key overwrites the earlier one,
                // so the last occurrence wins.
                0 -> action = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "action", "action", reader
                )

                1 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "timestamp", "timestamp", reader
                    )
                    // 0x2.inv() clears bit 1 for timestamp and leaves the other bits as they were.
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> userID = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "userID", "userID", reader
                )

                3 -> email = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "email", "email", reader
                )

                4 -> appVersion = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "appVersion", "app_version", reader
                )

                5 -> {
                    appID = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "appID", "appID", reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> cid = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "cid", "cid", reader
                )

                7 -> issueDate = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "issueDate", "issue_date", reader
                )

                8 -> deviceType = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "deviceType", "device_type", reader
                )

                9 -> {
                    os = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "os", "OS", reader
                    )
                    // 0xfffffdff equals 0x200.inv(), clearing bit 9 for OS.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> osVersion = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "osVersion", "OS_version", reader
                )

                11 -> {
                    pageNumber = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, since the key's presence, not its
                    // nullness, decides whether the default applies.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff5dd is -1 with bits 1, 5, 9 and 11 (0xa22) cleared, meaning all four defaulted
        // keys were present. In that case timestamp, appID and os each hold a non-null value for
        // their casts, and the primary constructor is used directly.
        return if (mask0 == 0xfffff5dd.toInt()) {
            KymAnalyticsDataService.Payload(
                action = action ?: throw JsonErrors.missingProperty(
                    "action", "action", reader
                ),
                timestamp = timestamp as String,
                userID = userID ?: throw JsonErrors.missingProperty(
                    "userID", "userID", reader
                ),
                email = email ?: throw JsonErrors.missingProperty(
                    "email", "email", reader
                ),
                appVersion = appVersion ?: throw JsonErrors.missingProperty(
                    "appVersion", "app_version", reader
                ),
                appID = appID as String,
                cid = cid ?: throw JsonErrors.missingProperty(
                    "cid", "cid", reader
                ),
                issueDate = issueDate ?: throw JsonErrors.missingProperty(
                    "issueDate", "issue_date", reader
                ),
                deviceType = deviceType ?: throw JsonErrors.missingProperty(
                    "deviceType", "device_type", reader
                ),
                os = os as String,
                osVersion = osVersion ?: throw JsonErrors.missingProperty(
                    "osVersion", "OS_version", reader
                ),
                pageNumber = pageNumber
            )
        } else {
            // Otherwise the defaults constructor takes the twelve values plus the mask and a
            // marker, and each set bit makes it compute that parameter's default. For example,
            // JSON without timestamp leaves mask 0xfffff5df, so tsNow() supplies the timestamp
            // while the other three keep their parsed values.
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<KymAnalyticsDataService.Payload> =
                this.constructorRef ?: KymAnalyticsDataService.Payload::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Required properties still throw missingProperty here; absent defaulted ones are
            // passed as null and ignored because their mask bits are set.
            localConstructor.newInstance(
                action ?: throw JsonErrors.missingProperty("action", "action", reader),
                timestamp,
                userID ?: throw JsonErrors.missingProperty("userID", "userID", reader),
                email ?: throw JsonErrors.missingProperty("email", "email", reader),
                appVersion ?: throw JsonErrors.missingProperty("appVersion", "app_version", reader),
                appID,
                cid ?: throw JsonErrors.missingProperty("cid", "cid", reader),
                issueDate ?: throw JsonErrors.missingProperty("issueDate", "issue_date", reader),
                deviceType ?: throw JsonErrors.missingProperty("deviceType", "device_type", reader),
                os,
                osVersion ?: throw JsonErrors.missingProperty("osVersion", "OS_version", reader),
                pageNumber,
                mask0,
                // Last parameter of the defaults constructor is a synthetic DefaultConstructorMarker
                null
            )
        }
    }

    /**
     * A null Payload is refused rather than written as JSON null; callers that need nulls must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: KymAnalyticsDataService.Payload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written every time, in the same order as options; page_number goes
        // through the nullable adapter, so a null value does not throw.
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("userID")
        stringAdapter.toJson(writer, value.userID)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("appID")
        stringAdapter.toJson(writer, value.appID)
        writer.name("cid")
        stringAdapter.toJson(writer, value.cid)
        writer.name("issue_date")
        stringAdapter.toJson(writer, value.issueDate)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("OS")
        stringAdapter.toJson(writer, value.os)
        writer.name("OS_version")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("page_number")
        nullableStringAdapter.toJson(writer, value.pageNumber)
        writer.endObject()
    }
}
