/*
 * Turns a library-item action into a flat payload, serializes it to JSON with Moshi and
 * hex-encodes the bytes. It then either sends the payload at once as a query parameter or, when
 * there is no connection, stores it offline under the "KymAnalytics" key. Sending fetches the
 * tracking configuration, appends the token and data to its URL, and issues the request on an IO
 * scheduler. The constructor registers an OfflineEventFlusher built from this service with the
 * connectivity observer.
 */
package com.evsanor.pressreader.android.app_oem.analytics.kym

import app.access.NetworkUtils
import app.access.ServiceRepository
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import app.device.DeviceIdentity
import app.analytics.AnalyticsConfig
import app.analytics.AnalyticsConfigRepository
import app.analytics.OfflineEventFlusher
import display.DensityUtils
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import functions.ErrorConsumers
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as KotlinAdapterFactory
import app.logging.AppLog
import io.reactivex.schedulers.Schedulers
import com.squareup.moshi.Json as JsonField
import storage.OfflineEventRepository
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

class KymAnalyticsDataService(
    val apiClient: AnalyticsConfigRepository,
    val generalInfo: DeviceIdentity,
    val serviceManager: ServiceRepository,
    val offlineStorage: OfflineEventRepository
) {
    val payloadAdapter = Moshi.Builder().apply {
        add(KotlinAdapterFactory())
    }.build().adapter(Payload::class.java)


    init {
        NetworkUtils.observeConnectivity(OfflineEventFlusher(this))
    }

    fun createPayload(action: String, item: MyLibraryItem): Payload {
        val service = serviceManager.getDefaultService()

        // With no default service userID becomes the text "null"; a registered user must have a
        // non-null secondaryName or the !! throws; the issue date is rendered as yyyy-MM-dd in a
        // US locale.
        return Payload(
            action = action,
            userID = service?.userId.toString(),
            email = if (service != null && service.isRegisteredUser) service.secondaryName!! else "unregistered",
            appVersion = generalInfo.versionName,
            cid = item.cid,
            issueDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.issueDate),
            deviceType = if (DensityUtils.isTablet()) dtTablet else dtPhone,
            osVersion = generalInfo.osVersion
        )
    }

    fun submitPayload(payload: Payload) {
        val bytes = payloadAdapter.toJson(payload).toByteArray()
        // Each byte is masked to 0–255 and written as two lowercase hex digits, so a '{' byte
        // (0x7b) becomes "7b" and the string is twice the byte length.
        val hexString: String =
            bytes.joinToString("") { (it.toInt() and 0xff).toString(16).padStart(2, '0') }
        // Connectivity is checked only at submit time, and stored payloads are already
        // hex-encoded.
        if (NetworkUtils.isConnectedNow()) {
            sendRequest(hexString)
        } else {
            offlineStorage.put("KymAnalytics", hexString)
        }
    }

    fun sendRequest(payloadHex: String) {
        val token = "token=API_TOKEN_PLACEHOLDER&data=$payloadHex"
        // The subscription is not kept, and any error goes to ErrorConsumers.EMPTY.
        apiClient.fetchConfig()

            .map(TokenUrlMapper(token))
            .subscribeOn(Schedulers.io())
            .subscribe(RequestSender, ErrorConsumers.EMPTY)
    }

    private class TokenUrlMapper(private val token: String) : Function<AnalyticsConfig, URL> {
        override fun apply(config: AnalyticsConfig): URL {
            // A tracking URL without '?' gets '?' before the token, while one that already has a
            // query gets '&', so its existing parameters survive.
            val separator = if (config.trackingUrl.contains('?')) "&" else "?"
            return URL(config.trackingUrl + separator + token)
        }
    }

    private object RequestSender : Consumer<URL> {
        override fun accept(url: URL) {
            // Reading responseCode is what makes HttpURLConnection connect and send the request,
            // so the log call below is also the send; disconnect in finally runs even if that read
            // throws.
            val connection = url.openConnection() as HttpURLConnection
            try {
                // The query carries the token and the user's data, so only the address before it is logged
                AppLog.debug(
                    "KymAnalytics",
                    "Sent request to URL: ${url.toString().substringBefore('?')} Response Code: ${connection.responseCode}"
                )
            } finally {
                connection.disconnect()
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Payload(
        @JsonField(name = "action") val action: String,
        @JsonField(name = "timestamp") val timestamp: String = tsNow(),
        @JsonField(name = "userID") val userID: String,
        @JsonField(name = "email") val email: String,
        @JsonField(name = "app_version") val appVersion: String,
        @JsonField(name = "appID") val appID: String = appIDValue,
        @JsonField(name = "cid") val cid: String,
        @JsonField(name = "issue_date") val issueDate: String,
        @JsonField(name = "device_type") val deviceType: String,
        @JsonField(name = "OS") val os: String = osAndroid,
        @JsonField(name = "OS_version") val osVersion: String,
        @JsonField(name = "page_number") var pageNumber: String? = null,
    )

    companion object {
        private const val appIDValue = "1"

        private const val osAndroid = "android"
        private const val dtTablet = "androidtablet"
        private const val dtPhone = "androidphone"


        /**
         * Seconds since the epoch as text, e.g. 12345678 ms gives "12345"; evaluated whenever a
         * Payload is built without a timestamp.
         */
        private fun tsNow() = (System.currentTimeMillis() / 1000).toString()
    }
}
